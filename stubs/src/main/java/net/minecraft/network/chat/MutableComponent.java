// Stand-in for Minecraft's MutableComponent: text, a formatting and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

/** A component that can be styled and appended to. */
public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private ChatFormatting format;

    MutableComponent(String text) {
        this.text = text;
    }

    /** Appends a part. */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** Sets this part's formatting. */
    public MutableComponent m_130940_(ChatFormatting format) {
        this.format = format;
        return this;
    }

    /** The text of this part and the appended ones, each preceded by its formatting: [GRAY]NBT Size: [GREEN]43 B. */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(format == null || text.isEmpty() ? "" : "[" + format + "]").append(text);
        siblings.forEach(out::append);
        return out.toString();
    }
}
