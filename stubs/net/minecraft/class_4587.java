package net.minecraft;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

/** Stand-in for the game's MatrixStack, in two dimensions: pushed and popped translate and scale. */
public class class_4587 {
    private final Deque<AffineTransform> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new AffineTransform());
    }

    public void method_22903() {
        stack.push(new AffineTransform(stack.peek()));
    }

    public void method_22909() {
        stack.pop();
    }

    /**
     * The z amount is ignored, unlike the game's stack, which keeps a three-dimensional matrix.
     */
    public void method_46416(float x, float y, float z) {
        stack.peek().translate(x, y);
    }

    public void method_22905(float x, float y, float z) {
        stack.peek().scale(x, y);
    }

    AffineTransform current() {
        return stack.peek();
    }
}
