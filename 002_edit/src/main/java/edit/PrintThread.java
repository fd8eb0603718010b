package edit;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.IOException;

import javax.swing.JFrame;

import utilities.ExtendedJScrollPane;
import utilities.ExtendedThread;
import utilities.OrderedProperties;
import utilities.Utilities;

/**
 * The {@code PrintThread} class changes the page setup properties or prints a
 * text file.
 */
class PrintThread extends ExtendedThread implements Pageable, Printable {
    /**
     * Both the font metrics measured in printFile and the font set in print come from this one 10
     * point font, so the column and line counts match the text that is drawn.
     */
    private static final Font TEXT_AREA_FONT =
            new Font(Utilities.getFontName(), Font.PLAIN, 10);

    // page print properties
    private String filePath = null;
    private boolean headerAndFooter = false;
    private boolean lineNumbers = false;
    private boolean wordWrap = false;
    private int tabSize = 0;

    // page paper properties
    private double paperWidth = Constants.PAPER_WIDTH;
    private double paperHeight = Constants.PAPER_HEIGHT;
    /**
     * The defaults are in 1/72 inch units and leave a 36 unit margin on each side: 612 - 2 * 36 =
     * 540 wide and 792 - 2 * 36 = 720 high. getPageProperties falls back to these same values.
     */
    private double paperImageableX = Constants.PAPER_IMAGEABLE_X;
    private double paperImageableY = Constants.PAPER_IMAGEABLE_Y;
    private double paperImageableWidth = Constants.PAPER_IMAGEABLE_WIDTH;
    private double paperImageableHeight = Constants.PAPER_IMAGEABLE_HEIGHT;

    // page format properties
    private PageFormat pageFormat = null;
    private int pageOrientation = PageFormat.PORTRAIT;

    // page setup properties
    private OrderedProperties pageProperties = null;

    // number of pages to be printed
    private int pages = 0;

    // frame for text area to be printed
    private JFrame frame = null;

    // text area for printing the text file
    private EditTextArea textArea = null;

    private FontMetrics fontMetrics = null;
    private int fontLeading = 0;
    private int fontAscent = 0;
    private int fontDescent = 0;
    private int fontHeight = 0;
    private int fontAdvance = 0;

    // file date
    private String fileDate = null;

    // page header
    private String header = null;

    /**
     * Receives no arguments.
     */
    public PrintThread() {
        // A null file path makes run show the page setup dialog instead of printing.
        this(null, false, false, false, 0);
    }

    /**
     * Receives the file path, header and footer flag, line numbers flag,
     * word wrap flag, and tab size.
     *
     * @param filePath the file path.
     * @param headerAndFooter the header and footer flag; {@code true}, if
     * printing the file with a header and footer; {@code false}, otherwise
     * (printing the file without a header and footer).
     * @param lineNumbers the line numbers flag; {@code true}, if printing
     * the file with visible line numbers; {@code false}, otherwise (printing
     * the file without visible line numbers).
     * @param wordWrap the word wrap flag; {@code true}, if wrapping words;
     * {@code false}, otherwise.
     * @param tabSize the number of characters expanded for each tab.
     */
    public PrintThread(String filePath, boolean headerAndFooter,
        boolean lineNumbers, boolean wordWrap, int tabSize) {
        setName(Utilities.getUnqualifiedClassName(getClass().getName()));
        this.filePath = filePath;
        this.headerAndFooter = headerAndFooter;
        this.lineNumbers = lineNumbers;
        this.wordWrap = wordWrap;
        this.tabSize = tabSize;

        // The file date is only used by getPageHeader, which requires it to be non-null when
        // headers are printed.
        if (filePath == null)
            fileDate = null;
        else
            fileDate = Utilities.getFileDate(filePath);
    }

    /**
     * Runs the {@code PrintThread}.
     */
    public void run() {
        if (filePath == null)
            changePageSetup();
        else
            printFile();
    }

    /**
     * Changes the page setup properties.
     */
    private void changePageSetup() {
        // get page properties
        getPageProperties();

        // create paper
        Paper paper = new Paper();
        // The page setup dialog starts from the stored properties, so repeated setups begin where
        // the last one ended.
        paper.setSize(paperWidth, paperHeight);
        paper.setImageableArea(paperImageableX, paperImageableY,
            paperImageableWidth, paperImageableHeight);

        // create page format
        pageFormat = new PageFormat();
        pageFormat.setOrientation(pageOrientation);
        pageFormat.setPaper(paper);

        // change page format using the page setup dialog
        pageFormat = PrinterJob.getPrinterJob().pageDialog(pageFormat);

        // get paper
        Paper selectedPaper = pageFormat.getPaper();

        // set page properties
        pageProperties.setProperty(Constants.PAPER_WIDTH_PROPERTY,
            Double.toString(selectedPaper.getWidth()));
        pageProperties.setProperty(Constants.PAPER_HEIGHT_PROPERTY,
            Double.toString(selectedPaper.getHeight()));
        pageProperties.setProperty(Constants.PAPER_IMAGEABLE_X_PROPERTY,
            Double.toString(selectedPaper.getImageableX()));
        pageProperties.setProperty(Constants.PAPER_IMAGEABLE_Y_PROPERTY,
            Double.toString(selectedPaper.getImageableY()));
        pageProperties.setProperty(Constants.PAPER_IMAGEABLE_WIDTH_PROPERTY,
            Double.toString(selectedPaper.getImageableWidth()));
        pageProperties.setProperty(Constants.PAPER_IMAGEABLE_HEIGHT_PROPERTY,
            Double.toString(selectedPaper.getImageableHeight()));

        // Orientation is stored as text, and getPageProperties reads any value other than
        // "landscape" as portrait.
        if (pageFormat.getOrientation() == PageFormat.LANDSCAPE)
            pageProperties.setProperty(Constants.PAGE_ORIENTATION_PROPERTY, "landscape");
        else
            pageProperties.setProperty(Constants.PAGE_ORIENTATION_PROPERTY, "portrait");

        // This saves the dialog result for the next print or page setup. Both read it back through
        // getPageProperties.
        OrderedProperties.createPropertiesFile(Environment.PAGE_PROPERTIES_FILE_PATH,
            pageProperties);
    }

    /**
     * Prints the file.
     */
    private void printFile() {
        // get page properties
        getPageProperties();

        // create paper
        Paper paper = new Paper();
        paper.setSize(paperWidth, paperHeight);
        paper.setImageableArea(paperImageableX, paperImageableY,
            paperImageableWidth, paperImageableHeight);

        // create page format
        pageFormat = new PageFormat();
        pageFormat.setOrientation(pageOrientation);
        pageFormat.setPaper(paper);

        // create text area
        textArea = new EditTextArea();
        // The line number border narrows the usable width, and its insets are subtracted from the
        // page width before the columns are computed.
        textArea.setBorder(lineNumbers ? new LineNumberBorder() : null);
        textArea.setEditable(false);
        textArea.setFont(TEXT_AREA_FONT);
        // Line wrap is always on, so no line runs past the printable width and the preferred
        // height counts the wrapped rows. wordWrap only decides whether breaks fall at word
        // boundaries.
        textArea.setLineWrap(true); // wrap lines
        textArea.setTabSize(tabSize);
        textArea.setWrapStyleWord(wordWrap);

        // get text area font metrics
        fontMetrics = textArea.getFontMetrics(textArea.getFont());
        fontLeading = fontMetrics.getLeading();
        fontAscent = fontMetrics.getMaxAscent();
        fontDescent = fontMetrics.getMaxDescent();
        // This line pitch is the unit for the line count, the lines per page, the header offsets
        // and the clip height in print.
        fontHeight = fontLeading + fontAscent + fontDescent;
        fontAdvance = fontMetrics.getMaxAdvance();
        // The column count is width / advance, so with the cap a 540 unit wide page gives 540 / 6
        // = 90 columns.
        if (fontAdvance > 6) // limit the character advance to 6 pixels
            fontAdvance = 6;

        // get page width
        double width = pageFormat.getImageableWidth();

        // adjust page width to account for text area border
        if (textArea.getBorder() != null) {
            Insets insets = textArea.getBorder().getBorderInsets(textArea);

            // The insets are removed before dividing by the advance, so the columns cover only the
            // text and not the line number gutter.
            width -= insets.left + insets.right;
        }

        // set text area columns to page width
        int columns = (int)(width / fontAdvance);
        textArea.setColumns(columns);

        // syntax highlight Java files
        textArea.setSyntaxHighlighted(filePath.endsWith(".java"));

        // load text file into text area
        BufferedReader bufferedReader = null;

        try {
            bufferedReader = Utilities.createTextFileReader(filePath);
            textArea.read(bufferedReader, null);
            // Line 236 closes the reader again, so it is also closed when read throws.
            bufferedReader = Utilities.close(bufferedReader);
        } catch (IOException ioException) {
            // A read failure is only logged, and printing continues with whatever text was loaded.
            System.out.println(ioException);
        }

        Utilities.close(bufferedReader);

        // create text area frame
        Utilities.invokeAndWait(new CreateFrameRunnable());

        // calculate number of lines in the text area
        int lines = textArea.getPreferredSize().height / fontHeight;

        // calculate number of lines per page
        int pageLines = (int)(pageFormat.getImageableHeight() / fontHeight);

        if (headerAndFooter) {
            // Four line heights are reserved: two at the top for the header and two at the bottom
            // for the footer. These match the 2 * fontHeight shift and 4 * fontHeight reduction of
            // the clip in print. For example, with a 13 unit line pitch, 720 / 13 = 55 lines per
            // page, or 51 with header and footer.
            pageLines -= 4; // adjust for header and footer

            // get page header
            header = getPageHeader();
        }

        // calculate number of pages to be printed
        pages = lines / pageLines;

        // compensate for uncompleted last page
        if (lines % pageLines > 0)
            pages++;

        // create page printer job
        PrinterJob printerJob = PrinterJob.getPrinterJob();

        // set pageable format
        printerJob.setPrintable(this, pageFormat);
        // The pageable is set last, so its page count and page format govern the job.
        printerJob.setPageable(this);

        // print text file
        if (printerJob.printDialog()) {
            try {
                printerJob.print();
            } catch (PrinterException printerException) {
                System.out.println(printerException);
            }
        }

        // dispose page frame and its child components
        frame.dispose();
    }

    /**
     * Gets the page properties.
     */
    private void getPageProperties() {
        // load the page properties file into memory
        pageProperties =
            OrderedProperties.getProperties(Environment.PAGE_PROPERTIES_FILE_PATH);

        // A malformed number stops parsing at that key. Earlier keys keep their parsed values, and
        // later keys keep their previous field values.
        try {
            // get page properties
            String value = pageProperties.getProperty(Constants.PAPER_WIDTH_PROPERTY);

            if (value == null)
                paperWidth = Constants.PAPER_WIDTH;
            else
                paperWidth = Double.parseDouble(value);

            value = pageProperties.getProperty(Constants.PAPER_HEIGHT_PROPERTY);

            if (value == null)
                paperHeight = Constants.PAPER_HEIGHT;
            else
                paperHeight = Double.parseDouble(value);

            value = pageProperties.getProperty(Constants.PAPER_IMAGEABLE_X_PROPERTY);

            if (value == null)
                paperImageableX = Constants.PAPER_IMAGEABLE_X;
            else
                paperImageableX = Double.parseDouble(value);

            value = pageProperties.getProperty(Constants.PAPER_IMAGEABLE_Y_PROPERTY);

            if (value == null)
                paperImageableY = Constants.PAPER_IMAGEABLE_Y;
            else
                paperImageableY = Double.parseDouble(value);

            value = pageProperties.getProperty(Constants.PAPER_IMAGEABLE_WIDTH_PROPERTY);

            if (value == null)
                paperImageableWidth = Constants.PAPER_IMAGEABLE_WIDTH;
            else
                paperImageableWidth = Double.parseDouble(value);

            value = pageProperties.getProperty(Constants.PAPER_IMAGEABLE_HEIGHT_PROPERTY);

            if (value == null)
                paperImageableHeight = Constants.PAPER_IMAGEABLE_HEIGHT;
            else
                paperImageableHeight = Double.parseDouble(value);

            value = pageProperties.getProperty(Constants.PAGE_ORIENTATION_PROPERTY);

            if (value == null)
                pageOrientation = PageFormat.PORTRAIT;
            else if (value.equals("landscape"))
                pageOrientation = PageFormat.LANDSCAPE;
            else
                pageOrientation = PageFormat.PORTRAIT;
        } catch (NumberFormatException exception) {
            System.out.println(exception);
        }
    }

    /**
     * Gets the page header.
     *
     * @return the page header.
     */
    private String getPageHeader() {
        // get page width
        int width = (int)(pageFormat.getImageableWidth() /
            fontMetrics.charWidth(' '));

        // create page header
        StringBuffer buffer = new StringBuffer(width);
        // This is the count of spaces that separate the path from the date. For example, a width
        // of 90 with a 40 character path and a 20 character date gives 30 spaces.
        int length = width - (filePath.length() + fileDate.length());

        // When the path and date do not fit, the path is shortened from the left behind "...".
        if (length < 1) {
            buffer.append("...");
            // The buffer holds 3 characters here, so the path is cut at 4 - length. For example, a
            // width of 50, a 60 character path and a 20 character date give length -30 and a start
            // of 34. That keeps 26 characters, and 3 + 26 + 1 + 20 = 50.
            buffer.append(filePath.substring(buffer.length() + 1 - length));
            buffer.append(' ');
        } else {
            buffer.append(filePath);

            for (; length-- > 0;)
                buffer.append(' ');
        }

        buffer.append(fileDate);

        return buffer.toString();
    }

    /**
     * Returns the number of pages to be printed.
     *
     * @return the number of pages to be printed.
     */
    public int getNumberOfPages() {
        return pages;
    }

    /**
     * Returns the page format.
     *
     * @param pageIndex the page index to be returned.
     * @return the page format.
     */
    public PageFormat getPageFormat(int pageIndex) throws
            IndexOutOfBoundsException {
        // Every page uses the same format, whatever the index.
        return pageFormat;
    }

    /**
     * Returns the printable object that prints the page.
     *
     * @param pageIndex the page index to be returned.
     * @return this printable object.
     */
    public Printable getPrintable(int pageIndex) throws
            IndexOutOfBoundsException {
        return this;
    }

    /**
     * Prints the page.
     *
     * @param graphics the Graphics object to paint the page.
     * @param pageFormat the format of the page to be painted.
     * @param pageIndex the page index to be painted.
     * @return {@code PAGE_EXISTS}, if the indexed page exists;
     * {@code NO_SUCH_PAGE}, otherwise.
     * @exception PrinterException thrown if an exception occurs printing the
     * page.
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
            throws PrinterException {
        // print page
        if (pageIndex < pages) {
            Graphics2D g2D = (Graphics2D)graphics;

            // set default text font
            g2D.setFont(TEXT_AREA_FONT);

            // translate to the imageable area of the page
            g2D.translate((int)pageFormat.getImageableX(),
                (int)(pageFormat.getImageableY() -
                pageIndex * pageFormat.getImageableHeight()));

            int y = 0;

            // print page header and footer
            if (headerAndFooter) {
                // The origin was moved up by pageIndex * imageable height, so adding it back puts
                // the header baseline at the top of this page's imageable area, leading + ascent
                // below its edge.
                y = (int)(pageIndex * pageFormat.getImageableHeight() +
                    fontLeading + fontAscent);

                // print header
                g2D.drawString(header, 0, y);

                // print footer
                String footer = "Page " + (pageIndex + 1) + " of " + pages;

                // The footer is centered horizontally, with its baseline fontDescent above the
                // bottom of this page's imageable area.
                g2D.drawString(footer, (int)((pageFormat.getImageableWidth() -
                    fontMetrics.stringWidth(footer)) / 2),
                    (int)((pageIndex + 1) * pageFormat.getImageableHeight() -
                    fontDescent));
            }

            // get the bounds of the current clipping region
            Rectangle rectangle = g2D.getClip().getBounds();

            // make height a multiple of the line height
            if (rectangle.height % fontHeight > 0)
                rectangle.height = fontHeight * (rectangle.height / fontHeight);

            // adjust clipping region height/position for page header
            if (headerAndFooter) {
                // The clip skips the two header lines at the top, and the reduction by four lines
                // also leaves two lines at the bottom for the footer.
                rectangle.y += 2 * fontHeight;
                rectangle.height -= 4 * fontHeight;
            }

            // The whole text area is painted below, and only the slice inside this clip reaches
            // the page.
            g2D.setClip(rectangle);

            // translate horizontally/vertically
            g2D.translate(rectangle.x,
                rectangle.y - (pageIndex * rectangle.height));

            // The translation above offsets by pageIndex * clip height, so consecutive pages show
            // consecutive slices of whole lines.
            textArea.print(g2D);
        } else {
            // Indexes at or past the computed page count end the job.
            return NO_SUCH_PAGE;
        }

        return PAGE_EXISTS;
    }

    /**
     * The {@code CreateFrameRunnable} class creates the frame holding the
     * text area.
     */
    private class CreateFrameRunnable implements Runnable {
        /**
         * Constructor.
         */
        public CreateFrameRunnable() {
        }

        /**
         * Runs the {@code CreateFrameRunnable}.
         */
        public void run() {
            // create text area frame
            frame = new JFrame("Print " + filePath);

            // add the text area to a scroll pane
            ExtendedJScrollPane scrollPane = new ExtendedJScrollPane(textArea,
                ExtendedJScrollPane.VERTICAL_SCROLLBAR_ONLY);

            frame.getContentPane().add(scrollPane);
            // Packing lays out the text area, so its preferred height reflects the columns and
            // wrapping read in printFile. The frame is never shown and is disposed after printing.
            frame.pack();
        }
    }
}
