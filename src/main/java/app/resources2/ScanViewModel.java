/*
 * Keeps scan session state in an androidx ViewModel so it survives activity recreation: selection
 * and password, tag maps keyed by string, timing and count fields, display text and histogram
 * maps. Every field is public and mutable, so callers may read and write them directly as well as
 * through the accessors. The setters store the caller's collection itself rather than a copy. Tag
 * and time tracking uses concurrent maps, while the LinkedHashMap logs keep insertion order but
 * have no locking of their own.
 */
package app.resources2;

import androidx.lifecycle.ViewModel;

import app.menu.DeviceProfile;
import com.drametix.tagaccess2.ui.function.tag.histogram.HistogramData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class ScanViewModel extends ViewModel {
    public String selectTag="";
    public String password="00000000";
    public ConcurrentHashMap<String, DeviceProfile> tags=new ConcurrentHashMap<String, DeviceProfile>();
    public ConcurrentHashMap<String, Long> tagsTime=new ConcurrentHashMap<String, Long>();
    public ArrayList<String> epcs=new ArrayList<String>();
    public String lastModule="RP902";
    public boolean gtinDetail=false;
    public String gtinFilterString="";
    public String gtinFilterType="GTIN";
    /**
     * Returns the live list, not a copy, so a caller's edits change this model's state directly.
     */
    public ArrayList<String> getEPCs() {
        return epcs;
    }
    public String getLastModule() { return lastModule;}
    public String getPassword() {
        return password;
    }
    public String getSelectTag() {
        return selectTag;
    }

    public ConcurrentHashMap<String, DeviceProfile> getTags() {
        return tags;
    }

    public ConcurrentHashMap<String, Long> getTagsTime() {
        return tagsTime;
    }
    public boolean isGtinDetail() {
        return gtinDetail;
    }
    public String getGtinFilterString() {
        return gtinFilterString;
    }
    public String getGtinFilterType() {
        return gtinFilterType;
    }

    public void setEPCs(ArrayList<String> epcs) {
        this.epcs = epcs;
    }
    public void setLastModule(String Value) { this.lastModule=Value;}
    public void setPassword(String password) {
        this.password = password;
    }
    /**
     * Writes selectTag, the value getSelectTag returns; there is no separate EPC selection field.
     */
    public void setSelectEpc(String selectTag) {
        this.selectTag = selectTag;
    }

    /**
     * Swaps in the caller's map itself, so anyone still holding the old map from getTags stops
     * seeing entries written through the model.
     */
    public void setTags(ConcurrentHashMap<String, DeviceProfile> tags) {
        this.tags = tags;
    }

    public void setTagsTime(ConcurrentHashMap<String, Long> tagsTime) {
        this.tagsTime = tagsTime;
    }

    public void setGtinDetail(boolean gtinDetail) {
        this.gtinDetail = gtinDetail;
    }
    public void setGtinFilterString(String gtinFilterString) {
        this.gtinFilterString = gtinFilterString;
    }
    public void setGtinFilterType(String gtinFilterType) {
        this.gtinFilterType = gtinFilterType;
    }

    /**
     * Count fields start at zero and text fields at "0" or "0:00'0", so a new model shows an empty
     * session until callers fill them in.
     */
    public int inventoryCount=0;

    public int gtinCount=0;

    public String gtinInput="";

    public ConcurrentHashMap<String, DeviceProfile> epcFilters=new ConcurrentHashMap<>();

    /**
     * The final reference cannot be replaced, only edited or cleared in place, unlike tags and
     * tagsTime, which have setters.
     */
    public final ConcurrentHashMap<String, Long> tagsSeen = new ConcurrentHashMap<>();

    public long lastScanTime=0;

    public String elapsedText="0:00'0";

    public String totalText="0";

    public LinkedHashMap<String, DeviceProfile> epcLog=new LinkedHashMap<>();

    public LinkedHashMap<String, DeviceProfile> gtinLog=new LinkedHashMap<>();

    public LinkedHashMap<String, Integer> tagLog=new LinkedHashMap<>();

    /**
     * Raw LinkedHashMap without type arguments, so puts are unchecked and values read back must be
     * cast by the caller.
     */
    public final LinkedHashMap tagTotals=new LinkedHashMap<>();

    public  String readTimeText="0:00'0";

    public int readCount=0;

    public int reportCount=0;

    public ConcurrentHashMap<String, DeviceProfile> tagsByEpc=new ConcurrentHashMap<String, DeviceProfile>();

    public final ConcurrentHashMap<String, Long> tagsIndex = new ConcurrentHashMap<>();

    public long startTime=0;

    public String durationText="0:00'0";

    public String countText="0";

    public LinkedHashMap<String, DeviceProfile> epcIndex=new LinkedHashMap<String, DeviceProfile>();

    public LinkedHashMap<String, DeviceProfile> gtinIndex=new LinkedHashMap<String, DeviceProfile>();

    public LinkedHashMap gtinSummary=new LinkedHashMap<>();

    public final LinkedHashMap summaryLog = new LinkedHashMap<>();

    public String rateText="0:00'0";

    public boolean isRunning=false;

    public String searchText="";

    public int maxTags=2;

    public LinkedHashMap<String, DeviceProfile> rateByTag=new LinkedHashMap<>();

    public final LinkedHashMap lastTagSnapshot=new LinkedHashMap<>();

    public long lastReport=0;

    public String lastDurationText="0:00'0";

    public boolean isPaused=false;

    public String filterText="";

    public String cacheText="";

    public int scanMode=0;

    /**
     * Plain HashMaps, unlike the concurrent tag maps, so writes from more than one thread need
     * outside locking.
     */
    public HashMap<String, Float> epcMap=new HashMap<String, Float>();
    public HashMap<String, HistogramData> gtinMap=new HashMap<String, HistogramData>();
    public HashMap<String, Float> tidMap=new HashMap<String, Float>();
    public HashMap<String, HistogramData> userMap=new HashMap<String, HistogramData>();

    public ArrayList<String> history=new ArrayList<String>();
}
