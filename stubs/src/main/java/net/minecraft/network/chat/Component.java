// Stand-in for Minecraft's Component: text parts, each with its own formatting.
package net.minecraft.network.chat;

/** A line or part of chat or tooltip text. */
public interface Component {

    /** An empty component. */
    static MutableComponent m_237119_() {
        return new MutableComponent("");
    }

    /** A literal text component. */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }
}
