/*
 * Looks up resource values by reflection on the nested classes of com.sysafen.sdk.R. Arguments
 * come as TYPE NAME pairs, and each resolved value is printed in hex. A missing type or name is
 * reported on standard output and later makes the process exit with status 1. An empty or
 * odd-length argument list exits at once with status 2.
 */
import java.lang.reflect.Field;

public class ResourceLookup {
    public static void main(String[] args) throws IllegalAccessException {
        if (args.length == 0 || args.length % 2 != 0) {
            System.err.println("usage: java -cp target/classes example/ResourceLookup.java TYPE NAME [TYPE NAME ...]");
            System.exit(2);
        }
        boolean missing = false;
        for (int i = 0; i < args.length; i += 2) {
            String type = args[i];
            String name = args[i + 1];
            Field field;
            try {
                // The dollar sign forms the nested class's binary name, so "string accept"
                // resolves R$string.accept.
                field = Class.forName("com.sysafen.sdk.R$" + type).getField(name);
            } catch (ClassNotFoundException e) {
                System.out.println("no such resource type: " + type);
                missing = true;
                continue;
            } catch (NoSuchFieldException e) {
                System.out.println("no such resource: " + type + "/" + name);
                missing = true;
                continue;
            }
            StringBuilder line = new StringBuilder(type + "/" + name + " =");
            // Styleable arrays print every element in order, while any other field is read as a
            // single int.
            if (field.getType() == int[].class) {
                for (int attr : (int[]) field.get(null)) {
                    line.append(String.format(" 0x%08x", attr));
                }
            } else {
                line.append(String.format(" 0x%08x", field.getInt(null)));
            }
            System.out.println(line);
        }
        // The exit waits until after the loop so every pair is still looked up and reported.
        if (missing) {
            System.exit(1);
        }
    }
}
