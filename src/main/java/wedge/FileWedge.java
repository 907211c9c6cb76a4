package wedge;

/** File output of a DataWedge profile: the data is appended to a file while enabled. */
public class FileWedge {
    public boolean enable = false;

    public FileWedge copy() {
        FileWedge wedge = new FileWedge();
        wedge.enable = enable;
        return wedge;
    }
}
