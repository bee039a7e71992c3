package androidx.appcompat.widget;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * View holder of a property line (template "propertyLineGroup"): b is the title label, c the
 * value label.
 */
public final class q_2 {
    public final int variant;
    public Object b;
    public Object c;

    public q_2(int variant) {
        this.variant = variant;
    }

    public final void g(Group group) {
        this.b = (Label) group.findActor("titleLabel");
        this.c = (Label) group.findActor("valueLabel");
    }
}
