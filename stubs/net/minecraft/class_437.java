package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's Screen: a title, its size and text renderer, and its buttons. Rendering draws the
 * background, then the buttons; clicks go to the buttons first; Escape closes it when shouldCloseOnEsc.
 */
public abstract class class_437 {
    private final class_2561 title;
    protected class_310 client;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_4185> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public class_2561 getTitle() {
        return title;
    }

    /** Called when the screen is opened or resized: the buttons are cleared and init() runs again. */
    public final void method_25423(class_310 client, int width, int height) {
        this.client = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        this.children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    /** Called when another screen replaces this one. */
    public void method_25432() {
    }

    public boolean method_25421() {
        return true;
    }

    public boolean method_25422() {
        return true;
    }

    public void method_25419() {
        this.client.method_1507(null);
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_4185 child : children) {
            child.method_25394(context, mouseX, mouseY, delta);
        }
    }

    protected <T extends class_4185> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_4185 child : children) {
            if (child.method_25402(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    /** Buttons, the only widgets here, take no scrolling. */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && method_25422()) {
            method_25419();
            return true;
        }
        return false;
    }
}
