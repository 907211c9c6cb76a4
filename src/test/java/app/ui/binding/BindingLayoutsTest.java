package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.drametix.tagaccess2.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    private static String cause(Throwable t) {
        while (t.getCause() != null) t = t.getCause();
        return t.toString();
    }

    @Test
    public void everyBindingInflatesItsLayoutAndEveryLayoutIdsLayoutInflates() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.create().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The binding classes are the ViewBindings compiled into this package's folder of the main output.
        File dir = new File(getClass().getClassLoader().getResource("app/ui/binding/ActivityMainBinding.class").toURI()).getParentFile();
        List<String> failures = new ArrayList<>();
        int bindings = 0;
        for (String file : dir.list()) {
            if (!file.endsWith("Binding.class")) continue;
            Class<?> type = Class.forName("app.ui.binding." + file.replace(".class", ""));
            if (!ViewBinding.class.isAssignableFrom(type)) continue;
            bindings++;
            try {
                type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            } catch (Throwable t) {
                failures.add(type.getSimpleName() + ": " + cause(t));
            }
        }
        for (Field layout : Class.forName("app.resources2.LayoutIds").getFields()) {
            try {
                inflater.inflate(layout.getInt(null), new FrameLayout(activity), false);
            } catch (Throwable t) {
                failures.add("layout " + layout.getName() + ": " + cause(t));
            }
        }
        assertEquals(100, bindings);
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    @Test
    public void theIdsTheCodeHoldsAreTheResourcesOfTheSameName() throws Exception {
        Resources resources = Robolectric.buildActivity(AppCompatActivity.class).get().getResources();
        String[][] tables = {{"app.resources2.ViewIdentifiers", "id"}, {"app.ids.ResourceIds", "id"},
                {"app.resources2.StringIds", "string"}, {"app.resources2.ColorIds", "color"},
                {"app.resources2.DimenIds", "dimen"}, {"app.ids.DimenResources", "dimen"},
                {"app.resources2.DrawableIds", "drawable"}, {"app.ids.DrawableResources", "drawable"},
                {"app.resources2.ScannerOptionIds", "array"}};
        List<String> failures = new ArrayList<>();
        for (String[] table : tables) {
            for (Field field : Class.forName(table[0]).getFields()) {
                int pinned = field.getInt(null);
                int generated = resources.getIdentifier(field.getName(), table[1], "com.drametix.tagaccess2");
                if (pinned != generated) failures.add(table[0] + "." + field.getName() + " " + pinned + " != " + generated);
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }
}
