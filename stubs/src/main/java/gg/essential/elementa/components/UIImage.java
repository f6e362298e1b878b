// Stand-in for Elementa's UIImage: a resource image must exist and decode; a URL is kept and nothing is downloaded or drawn.
package gg.essential.elementa.components;

import gg.essential.elementa.UIComponent;
import gg.essential.universal.UMatrixStack;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

public class UIImage extends UIComponent {
    private final Object source;

    private UIImage(Object source) { this.source = source; }

    public static UIImage ofResource(String path) {
        try (InputStream in = UIImage.class.getResourceAsStream(path)) {
            if (in == null || ImageIO.read(in) == null)
                throw new IllegalArgumentException("No image at resource " + path);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read resource " + path, e);
        }
        return new UIImage(path);
    }

    public static UIImage ofURL(URL url) { return new UIImage(url); }

    public void drawImage(UMatrixStack matrixStack, double x, double y, double width, double height, Color color) {
    }
}
