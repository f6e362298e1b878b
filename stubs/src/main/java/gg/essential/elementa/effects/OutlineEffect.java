// Stand-in for Elementa's OutlineEffect (its colour is kept; nothing is drawn).
package gg.essential.elementa.effects;

import java.awt.Color;
import java.util.Set;

public class OutlineEffect extends Effect {
    private Color color;

    /**
     * Ignores width, flags and sides, which Elementa draws with.
     */
    public OutlineEffect(Color color, float width, boolean drawAfterChildren, boolean drawInsideChildren, Set<Side> sides) {
        this.color = color;
    }

    public OutlineEffect(Color color, float width) {
        this(color, width, false, false, Set.of(Side.values()));
    }

    public void setColor(Color color) { this.color = color; }

    public enum Side {
        Left, Right
    }
}
