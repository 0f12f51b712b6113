package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the game's DrawContext: paints fills, text, textures, scissor clips and tooltips into a
 * headless BufferedImage at a given number of pixels a GUI unit, under its matrix stack, and keeps every
 * string that it drew with where and how, so that a screen can be saved as a PNG and read back as text.
 */
public class class_332 {
    /** A string as drawn: its GUI position and width after the matrix stack, its colour, and italics. */
    public record Drawn(String text, int x, int y, int width, int color, boolean italic) {
    }

    private static final Map<class_2960, BufferedImage> TEXTURES = new HashMap<>();
    private static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 1).deriveFont(8.0F);

    private final BufferedImage image;
    private final Graphics2D graphics;
    private final int pixelsPerUnit;
    private final class_4587 matrices = new class_4587();
    private final Deque<Rectangle> scissors = new ArrayDeque<>();
    private final List<Drawn> drawn = new ArrayList<>();

    public class_332(int width, int height, int pixelsPerUnit) {
        this.pixelsPerUnit = pixelsPerUnit;
        this.image = new BufferedImage(width * pixelsPerUnit, height * pixelsPerUnit, BufferedImage.TYPE_INT_ARGB);
        this.graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    }

    public BufferedImage getImage() {
        return image;
    }

    public List<Drawn> getDrawn() {
        return drawn;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    /** The innermost scissor clips in GUI units; then the transform is the pixel scale times the matrix stack. */
    private Graphics2D prepare() {
        AffineTransform transform = AffineTransform.getScaleInstance(pixelsPerUnit, pixelsPerUnit);
        graphics.setTransform(transform);
        graphics.setClip(scissors.peek());
        transform.concatenate(matrices.current());
        graphics.setTransform(transform);
        return graphics;
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        BufferedImage source = texture(texture);
        Graphics2D g = prepare();
        if (source == null) {
            g.setColor(Color.MAGENTA);
            g.fillRect(x, y, width, height);
            return;
        }
        float sx = source.getWidth() / (float) textureWidth;
        float sy = source.getHeight() / (float) textureHeight;
        g.drawImage(source, x, y, x + width, y + height, Math.round(u * sx), Math.round(v * sy),
                Math.round((u + width) * sx), Math.round((v + height) * sy), null);
    }

    private static BufferedImage texture(class_2960 id) {
        return TEXTURES.computeIfAbsent(id, key -> {
            try (InputStream in = class_310.method_1551().method_1478().open(key)) {
                return ImageIO.read(in);
            } catch (IOException e) {
                return null;
            }
        });
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        Graphics2D g = prepare();
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        method_51433(textRenderer, text, centerX - textRenderer.method_1727(text) / 2, y, color, true);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_51439(textRenderer, text, centerX - textRenderer.method_27525(text) / 2, y, color, true);
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        return draw(textRenderer, text, x, y, color, shadow, false);
    }

    /** The text's own colour, if its style has one, wins over the colour given. */
    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        class_2583 style = text.method_10866();
        int argb = style.color != null ? 0xFF000000 | style.color : color;
        return draw(textRenderer, text.getString(), x, y, argb, shadow, style.italic);
    }

    private int draw(class_327 textRenderer, String text, int x, int y, int color, boolean shadow, boolean italic) {
        // As in the game, a colour with no alpha is drawn opaque.
        if ((color & 0xFC000000) == 0) {
            color |= 0xFF000000;
        }
        Graphics2D g = prepare();
        g.setFont(italic ? FONT.deriveFont(Font.ITALIC) : FONT);
        if (shadow) {
            glyphs(g, text, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000);
        }
        glyphs(g, text, x, y, color);
        int width = textRenderer.method_1727(text);
        AffineTransform matrix = matrices.current();
        Point2D at = matrix.transform(new Point2D.Float(x, y), null);
        drawn.add(new Drawn(text, (int) Math.round(at.getX()), (int) Math.round(at.getY()),
                (int) Math.round(width * matrix.getScaleX()), color, italic));
        return x + width + (shadow ? 1 : 0);
    }

    /** Each character in its own cell of the text renderer's fixed width, on a baseline 7 below the top. */
    private static void glyphs(Graphics2D g, String text, float x, int y, int color) {
        g.setColor(new Color(color, true));
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            int codePoint = text.codePointAt(i);
            g.drawString(new String(Character.toChars(codePoint)), x, y + 7);
            x += codePoint == ' ' ? 4 : 6;
        }
    }

    /**
     * A dark box beside the mouse with the text in it, kept on the screen as in the game: left of the mouse where
     * it would pass the right edge, and moved back inside where it would pass the top or bottom.
     */
    public void method_51438(class_327 textRenderer, class_2561 text, int x, int y) {
        int width = textRenderer.method_27525(text);
        int screenWidth = image.getWidth() / pixelsPerUnit;
        int left = x + 12 + width + 3 > screenWidth ? Math.max(x - 12 - width, 3) : x + 12;
        int top = Math.max(3, Math.min(y - 12, image.getHeight() / pixelsPerUnit - 11));
        method_25294(left - 3, top - 3, left + width + 3, top + 11, 0xF0100010);
        method_51439(textRenderer, text, left, top, 0xFFFFFFFF, true);
    }

    /** Clips to the rectangle, within any clip already set, until disableScissor. */
    public void method_44379(int x1, int y1, int x2, int y2) {
        Rectangle area = new Rectangle(x1, y1, x2 - x1, y2 - y1);
        scissors.push(scissors.isEmpty() ? area : area.intersection(scissors.peek()));
    }

    public void method_44380() {
        scissors.pop();
    }
}
