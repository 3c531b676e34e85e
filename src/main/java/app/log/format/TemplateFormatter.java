/*
 * Replaces each "%s" in a template, left to right, with the next argument, and appends any
 * arguments left over after the text in square brackets.
 */
package app.log.format;

public class TemplateFormatter {
    public static String format(String template, Object... args) {
        String text = String.valueOf(template);
        // Sizes the builder for the template plus about 16 characters per argument; the builder
        // still grows if that is too small.
        StringBuilder builder = new StringBuilder(text.length() + 16 * args.length);
        int textStart = 0;
        int argIndex;
        for(argIndex = 0; argIndex < args.length; argIndex++) {
            int placeholder = text.indexOf("%s", textStart);
            // Placeholders ran out before arguments did; argIndex stays on the first argument not
            // yet used.
            if (placeholder == -1) {
                break;
            }

            builder.append(text, textStart, placeholder);
            builder.append(args[argIndex]);
            textStart = placeholder + 2;
        }

        builder.append(text, textStart, text.length());
        // Arguments without a matching placeholder are appended in brackets.
        if (argIndex < args.length) {
            builder.append(" [");

            // Example: "a %s b %s" with 1, 2, 3 gives "a 1 b 2 [3]". The first leftover is
            // appended before the loop, so only later ones get a leading comma.
            for(builder.append(args[argIndex++]); argIndex < args.length; argIndex++) {
                builder.append(", ");
                builder.append(args[argIndex]);
            }

            builder.append(']');
        }

        return builder.toString();
    }
}
