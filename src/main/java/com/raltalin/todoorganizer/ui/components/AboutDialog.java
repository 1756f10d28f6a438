/*
 * Builds a modal, fixed-size dialog that shows the application name and version, a notice, and a
 * clickable homepage link, with text read from AppInfo. The constructor adds the panel from
 * buildPanel and then packs, so every component is in place before the window is sized. Clicking
 * the link starts a separate thread that asks BrowserLauncher to open the homepage, which keeps
 * the event thread free while the browser starts. Close only hides the dialog, so the same
 * instance can be shown again.
 */
package com.raltalin.todoorganizer.ui.components;

import com.raltalin.todoorganizer.ui.AppInfo;

import edu.stanford.ejalbert.BrowserLauncher;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.action.LinkAction;

/**
 * The about dialog.
 */
public class AboutDialog extends JDialog {

    /**
     * Kept as a field so the failure callback, which runs later on the event thread, can still
     * reach the link and change its text.
     */
    private JXHyperlink homepageLink;

    public AboutDialog(JFrame parent) {
        // Passing true makes the dialog modal, so setVisible(true) blocks the caller until Close
        // hides it.
        super(parent, "About " + AppInfo.getName(), true);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(buildPanel(), BorderLayout.CENTER);
        // pack sizes the window to the preferred sizes of the grid cells, and with resizing turned
        // off that size stays fixed.
        pack();

        setResizable(false);
    }

    private JPanel buildPanel() {
        JPanel mainPanel = new JPanel(new GridBagLayout());
        Insets margins = new Insets(4, 4, 4, 4);

        JButton closeButton = new JButton("Close");
        closeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Hiding rather than disposing keeps the dialog and its components, so the dialog
                // can be shown again.
                setVisible(false);
            }
        });
        // As the default button, Close is triggered by Enter wherever focus is in the dialog.
        getRootPane().setDefaultButton(closeButton);

        mainPanel.add(new JLabel(AppInfo.getName() + " " + AppInfo.getVersion()),
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.NONE,
                margins, 0, 0));

        // Grid row 1 holds no component, so GridBagLayout gives it no height and this notice sits
        // directly below the name and version line.
        mainPanel.add(new JLabel("Copyright (c) 2007-2011 John Smith. All rights reserved."),
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.NONE,
                margins, 0, 0));

        mainPanel.add(new JLabel("For more information, please visit:"),
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.NONE,
                margins, 0, 0));

        homepageLink = new JXHyperlink(new LinkAction<String>(AppInfo.getHomepage()) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The launch runs on its own thread because opening a browser can take a while,
                // and the event thread must stay free to repaint the dialog meanwhile.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            new BrowserLauncher().
                                    openURLinBrowser(AppInfo.getHomepage());
                        } catch (Exception ex) {
                            // If the browser cannot be opened, the link text shows the address
                            // instead so the user can visit it by hand, set on the event thread.
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    homepageLink.setText("Visit " + AppInfo.getHomepage());
                                }
                            });
                        }
                    }
                }.start();
            }
        });

        // The link cannot take keyboard focus, so tabbing moves only to Close.
        homepageLink.setFocusable(false);
        mainPanel.add(homepageLink, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.NONE,
                margins, 0, 0));

        // LINE_END places Close at the right edge of column 0, whose width is set by the widest
        // label above it.
        mainPanel.add(closeButton, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_END,
                GridBagConstraints.NONE,
                margins, 0, 0));

        return mainPanel;
    }
}
