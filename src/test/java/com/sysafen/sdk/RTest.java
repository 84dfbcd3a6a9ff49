/*
 * Checks the generated R class by reflection and runs ResourceLookup as a child process. The
 * process test needs the project root as working directory and compiled classes in target/classes,
 * and it writes the child's output to target/lookup.txt.
 */
package com.sysafen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class RTest {
    @Test
    public void everyResourceIdIsInTheAppPackageWithAType() throws Exception {
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // Styleable int fields are indexes into attribute arrays, not ids, so they are checked
            // by the last test instead.
            if (type == R.styleable.class) {
                continue;
            }
            for (Field field : type.getFields()) {
                if (field.getType() != int.class) {
                    continue;
                }
                int id = field.getInt(null);
                String name = type.getSimpleName() + "." + field.getName();
                // The top byte must be 0x7f and the next byte, the type, must be non-zero;
                // 0x7f010003 passes with type 0x01.
                assertEquals(name, 0x7f, id >>> 24);
                assertNotEquals(name, 0, (id >>> 16) & 0xff);
            }
        }
    }

    @Test
    public void lookupOfAnUnknownNameExitsWithFailure() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process lookup = new ProcessBuilder(java, "-cp", "target/classes", "example/ResourceLookup.java", "string", "accept", "layout", "no_such_layout")
                .redirectErrorStream(true)
                .redirectOutput(new File("target", "lookup.txt"))
                .start();
        // Only the loop's missing-resource path exits with 1, so the unknown layout alone must
        // force this status.
        assertEquals(1, lookup.waitFor());
    }

    @Test
    public void everyStyleableIndexPicksOutItsAttrInItsSet() throws Exception {
        Map<String, int[]> sets = new HashMap<>();
        for (Field field : R.styleable.class.getFields()) {
            if (field.getType() == int[].class) {
                sets.put(field.getName(), (int[]) field.get(null));
            }
        }
        for (Field field : R.styleable.class.getFields()) {
            if (field.getType() != int.class) {
                continue;
            }
            String name = field.getName();
            String set = null;
            for (String candidate : sets.keySet()) {
                // Longest prefix wins: for Foo_Bar_baz with sets Foo and Foo_Bar, Foo_Bar is
                // chosen and the attribute name is baz.
                if (name.startsWith(candidate + "_") && (set == null || candidate.length() > set.length())) {
                    set = candidate;
                }
            }
            assertNotNull(name + " names no attribute set", set);
            int[] attrs = sets.get(set);
            int index = field.getInt(null);
            assertTrue(name + " = " + index + " lies outside " + set, index >= 0 && index < attrs.length);
            // If R.attr has no field by the remaining name, getField throws and the test fails.
            int attr = R.attr.class.getField(name.substring(set.length() + 1)).getInt(null);
            assertEquals(name, attr, attrs[index]);
        }
    }
}
