package com.raltalin.todoorganizer.ui.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * Splash screen showing an image.
 */
public final class SplashScreen {

    /**
     * The frame.
     */
    private Frame frame;
    /**
     * The media tracker.
     */
    private MediaTracker tracker;
    /**
     * The splash image.
     */
    private Image image;
    /**
     * The window.
     */
    private SplashWindow splashWindow;
    /**
     * Total progress.
     */
    private int total;
    /**
     * Actual progress.
     */
    private int progress;

    /**
     * Creates a new splash screen.
     *
     * @param imageName the image name
     * @param total     the total progress
     */
    public SplashScreen(String imageName, int total) {
        this.total = total;
        frame = new Frame();
        tracker = new MediaTracker(frame);
        // The image may still be loading here; show waits for it through the tracker.
        image = Toolkit.getDefaultToolkit().getImage(getClass().getClassLoader().getResource(imageName));
    }

    /**
     * Displays the splash screen.
     */
    public void show() {
        // The frame is sized from the image before the tracker waits, so the size can be read
        // before loading ends.
        frame.setSize(image.getWidth(null), image.getHeight(null));
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Rectangle frameSize = frame.getBounds();
        // Centering: on a 1920x1080 screen, a 400x300 image is placed at (760, 390).
        frame.setLocation((screenSize.width - frameSize.width) / 2,
                (screenSize.height - frameSize.height) / 2);
        tracker.addImage(image, 0);
        try {
            // Blocks the caller until image ID 0 has loaded; an interrupt just continues without
            // it.
            tracker.waitForID(0);
        } catch (InterruptedException ie) {
        }
        splashWindow = new SplashWindow(frame, image);
    }

    /**
     * Disposes the splash screen.
     */
    public void dispose() {
        // Disposal runs on the event thread, after events already queued; disposing the frame also
        // closes the owned splash window.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                frame.dispose();
            }
        }
        );
    }

    /**
     * Increments the progress.
     */
    public void increment() {
        // increment and advance need show to have run first, since splashWindow is created there;
        // a total of zero divides by zero in floats.
        progress++;
        splashWindow.setProgress((float) progress / total);
        splashWindow.repaint();
    }

    /**
     * Advances the progress.
     *
     * @param steps amount of progress to advance
     */
    public void advance(int steps) {
        progress += steps;
        splashWindow.setProgress((float) progress / total);
        splashWindow.repaint();
    }

    private class SplashWindow extends Window {

        private Image image;
        /**
         * Progress bar color.
         */
        private Color trackColor = new Color(42, 72, 156);
        private Color progressColor = new Color(255, 165, 0);
        private int barMargin = 3;
        private int barHeight = 20;
        private int barLeft = 8;

        /**
         * Progress fraction.
         */
        private float progressFraction = 0f;

        SplashWindow(Frame parent, Image image) {
            super(parent);
            this.image = image;
            setSize(this.image.getWidth(null), this.image.getHeight(null));
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Rectangle frameSize = this.getBounds();
            setLocation((screenSize.width - frameSize.width) / 2,
                    (screenSize.height - frameSize.height) / 2);
            super.setVisible(true);
        }

        public void setProgress(float progressFraction) {
            this.progressFraction = progressFraction;
        }

        @Override
        public void repaint() {
            // Only the band near the bottom where the bar goes is repainted, so the image is
            // not redrawn on every step.
            super.repaint(barLeft, getHeight() - barHeight / 2 - barMargin,
                    barLeft + (int) ((getWidth() - 2 * barLeft) * progressFraction),
                    getHeight() - barHeight / 2 - barMargin);
        }

        @Override
        public void paint(Graphics graphics) {
            if (image != null) { // Paint the image on the window
                graphics.drawImage(image, 0, 0, this);
            }
            // The bar fills the band that repaint refreshes, above the bottom margin.
            int barTop = getHeight() - barHeight / 2 - barMargin;
            graphics.setColor(trackColor);
            graphics.fillRect(barLeft, barTop, getWidth() - 2 * barLeft, barHeight / 2);
            graphics.setColor(progressColor);
            graphics.fillRect(barLeft, barTop, (int) ((getWidth() - 2 * barLeft) * progressFraction),
                    barHeight / 2);
        }
    }
}
