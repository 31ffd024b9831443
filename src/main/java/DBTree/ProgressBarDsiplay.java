/*
 * Internal frame holding one progress bar that runs from 0 to a maximum given by the caller, shows
 * a percentage label, and is visible as soon as it is built; updateBar moves the bar.
 */
package DBTree;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class ProgressBarDsiplay extends JInternalFrame {
    private JProgressBar progressBar;

    public ProgressBarDsiplay(int maxValue) {
        progressBar = new JProgressBar();
        progressBar.setMinimum(0);
        progressBar.setMaximum(maxValue);
        progressBar.setStringPainted(true);
        JPanel panel = new JPanel();
        panel.add(progressBar);

        getContentPane().add(panel);
        pack();
        setVisible(true);
    }

    public void updateBar(int newValue, String task) {
        // The bar's model clamps the value to its range, so 150 with a maximum of 100 shows 100%.
        progressBar.setValue(newValue);
    }
}
