// Build tool: renames the old support-library references in a jar's classes to their AndroidX names
// (SmartRefreshLayout, as the registry serves it, is built on the support library). Usage: java Jetify.java in.jar out.jar
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Copies the jar at args[0] to args[1] one entry at a time, in their order. Only entries ending in
 * .class are rewritten; every other entry, including resources and the manifest, keeps its bytes.
 */
public class Jetify {
    /** Old name prefix, new name prefix; the first that matches wins. */
    static final String[][] NAMES = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/app/", "androidx/fragment/app/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"}};

    public static void main(String[] args) throws Exception {
        // ASM's ClassRemapper sends every internal class name it meets through map, including the
        // names inside descriptors and signatures. A name that no prefix matches comes back
        // unchanged.
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                // Order matters. android/support/v4/view/ViewPager$1 hits the ViewPager entry
                // first and becomes androidx/viewpager/widget/ViewPager$1. If the broader v4/view/
                // entry came first, it would become androidx/core/view/ViewPager$1.
                for (String[] n : NAMES) {
                    if (name.startsWith(n[0])) return n[1] + name.substring(n[0].length());
                }
                return name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // readAllBytes stops at the end of the current entry, so each iteration holds
                // exactly one entry's data.
                byte[] bytes = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    // Flags 0 make ASM compute neither frames nor max stack and locals; it writes
                    // the values it read. Renaming classes leaves those values valid.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                }
                // A fresh entry carries only the name, so the input entry's times and other
                // metadata are not copied.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(bytes);
            }
        }
    }
}
