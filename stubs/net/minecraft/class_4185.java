package net.minecraft;

/**
 * Stand-in for the game's ButtonWidget, with what it takes from ClickableWidget and PressableWidget: a labelled
 * box that shows its tooltip on hover and is pressed by a left click on it while active.
 */
public class class_4185 {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final class_2561 message;
    private final class_4241 onPress;
    public boolean field_22763 = true;
    private class_7919 tooltip;

    private class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    public void method_47400(class_7919 tooltip) {
        this.tooltip = tooltip;
    }

    private boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        boolean hovered = isMouseOver(mouseX, mouseY);
        // The button is drawn as flat filled boxes, where the game draws its button textures.
        context.method_25294(x, y, x + width, y + height, !field_22763 ? 0xFF2C2C2C : hovered ? 0xFF8C8C8C : 0xFF6C6C6C);
        class_327 textRenderer = class_310.method_1551().field_1772;
        context.method_27534(textRenderer, message, x + width / 2, y + (height - 8) / 2, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
        if (hovered && tooltip != null) {
            context.method_51438(textRenderer, tooltip.text, mouseX, mouseY);
        }
    }

    /**
     * No click sound is played here, unlike the game's widget, which plays one on a press.
     */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!field_22763 || button != 0 || !isMouseOver(mouseX, mouseY)) {
            return false;
        }
        onPress.onPress(this);
        return true;
    }

    /** Stand-in for ButtonWidget.PressAction. */
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    /** Stand-in for ButtonWidget.Builder. */
    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
