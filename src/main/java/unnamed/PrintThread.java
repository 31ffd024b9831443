package unnamed;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JOptionPane;

import org.syntax.jedit.JEditTextArea;

/**
 * Prints the text of an editor on the default printer, on its own thread so the caller returns at once.
 */
public class PrintThread extends Thread implements Printable {
  private JEditTextArea area;
  private String[] lines;

  public PrintThread(JEditTextArea area) {
    this.area = area;
  }

  public void run() {
    lines = area.getText().split("\n", -1);
    PrinterJob job = PrinterJob.getPrinterJob();
    job.setPrintable(this);
    try {
      job.print();
    }
    catch (PrinterException e) {
      JOptionPane.showMessageDialog(area, "Print failed - " + e.getMessage());
    }
  }

  // Prints the page's share of the lines in a fixed width font.
  public int print(Graphics g, PageFormat pf, int page) {
    g.setFont(new Font("Monospaced", Font.PLAIN, 9));
    FontMetrics fm = g.getFontMetrics();
    int perPage = Math.max(1, (int) (pf.getImageableHeight() / fm.getHeight()));
    if (page * perPage >= lines.length)
      return NO_SUCH_PAGE;
    ((Graphics2D) g).translate(pf.getImageableX(), pf.getImageableY());
    for (int i = 0; i < perPage && page * perPage + i < lines.length; i++)
      g.drawString(lines[page * perPage + i], 0, (i + 1) * fm.getHeight());
    return PAGE_EXISTS;
  }
}
