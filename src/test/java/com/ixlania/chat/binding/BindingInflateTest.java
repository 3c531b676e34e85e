/*
 * Checks that the view binding classes match their real layouts, inflating them with an inflater
 * themed with AppTheme. Two tests check single bindings view by view. The third lists the binding
 * package's source files, loads each class by name, and calls its static three-argument inflate by
 * reflection. It collects every failure and asserts on all of them at once.
 */
package com.ixlania.chat.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.viewbinding.ViewBinding;

import com.ixlania.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    /**
     * The theme wrapper lets theme attributes in the layouts resolve during inflation.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void loginBindingReadsItsViewsFromTheRealLayout() {
        ScrollLoginBinding binding = ScrollLoginBinding.inflate(inflater);
        assertTrue(binding.agreeBu instanceof CheckBox);
        // The binding must hold the same view instance that a lookup by id finds in the root.
        assertSame(binding.phoneTv, binding.getRoot().findViewById(R.id.phone_tv));
        assertEquals(View.VISIBLE, binding.termsContainer.getVisibility());
    }

    @Test
    public void baseActivityBindingBindsTheIncludedTitleBar() {
        BaseActivityBaseBinding binding = BaseActivityBaseBinding.inflate(inflater);
        TextView title = binding.getRoot().findViewById(R.id.middle_title);
        assertNotNull(title);
        assertNotNull(binding.baseContent);
    }

    /** Every binding that has an inflate(LayoutInflater) finds all its views in its layout. */
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        // The path is relative to the working directory, so the test needs the module directory as
        // its current directory.
        for (File file : new File("src/main/java/com/ixlania/chat/binding").listFiles()) {
            // A file name such as X.java gives the simple class name X in the binding package.
            String name = file.getName().replace(".java", "");
            Class<?> type;
            try {
                type = Class.forName("com.ixlania.chat.binding." + name);
            } catch (ClassNotFoundException stillLeftOut) {
                continue;
            }
            Method inflate;
            try {
                inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            } catch (NoSuchMethodException bindOnly) {
                continue;
            }
            try {
                // A static method is invoked with a null receiver; the null parent and false mean
                // the layout is inflated unattached.
                ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater, null, false);
                assertNotNull(binding.getRoot());
                inflated++;
            } catch (Exception e) {
                // Reflection wraps the inflate error in an InvocationTargetException, so its cause
                // is reported when there is one.
                failures.add(name + ": " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        // The list of failures is the assertion message, so one run names every broken binding.
        assertEquals(failures.toString(), 0, failures.size());
        // A floor of 80 catches a run where the loop skipped almost everything and so checked
        // nothing.
        assertTrue("inflated " + inflated, inflated >= 80);
    }
}
