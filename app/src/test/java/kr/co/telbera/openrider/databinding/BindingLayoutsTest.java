package kr.co.telbera.openrider.databinding;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kr.co.telbera.openrider.R;

/** Every binding class inflates its layout under the app theme: each bound view is there, with its type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindingLayoutsTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        String pkg = BindingLayoutsTest.class.getPackage().getName();
        TreeSet<String> names = new TreeSet<>();
        // Scans every classpath directory of this package. The package must be on disk, not inside
        // a jar. The TreeSet sorts and dedupes names across directories.
        for (URL dir : Collections.list(R.class.getClassLoader().getResources(pkg.replace('.', '/')))) {
            for (File f : new File(dir.toURI()).listFiles()) {
                String n = f.getName();
                if (n.endsWith("Binding.class")) names.add(n.substring(0, n.length() - ".class".length()));
            }
        }
        // the package's 223 files: 221 bindings and the implementations of the two data bindings
        assertEquals(221, names.size());

        List<String> failures = new ArrayList<>();
        for (String name : names) {
            Class<?> c = Class.forName(pkg + "." + name);
            Method inflate = c.getMethod("inflate", LayoutInflater.class);
            // a fresh activity each time: a layout's map fragment joins the activity's fragment manager
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.setTheme(R.style.AppTheme);
            try {
                // the two data bindings (ViewDataBinding) are ViewBindings too
                View root = ((ViewBinding) inflate.invoke(null, activity.getLayoutInflater())).getRoot();
                if (root == null) failures.add(name + ": no root");
            } catch (java.lang.reflect.InvocationTargetException e) {
                // Walks to the root cause, and stops at a cause that refers to itself.
                Throwable t = e.getCause();
                while (t.getCause() != null && t.getCause() != t) t = t.getCause();
                failures.add(name + ": " + t);
            }
        }
        // Every failure is reported at once, one per line.
        assertEquals(String.join("\n", failures), 0, failures.size());
    }
}
