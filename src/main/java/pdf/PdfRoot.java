package pdf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseField;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfFileSpecification;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.TextField;

import dec.Info;

/**
 * Drawing base of the form layouts. A row is placed by x, y (its top), width and height; a call
 * that gives no y puts its row on the next line, at defY. Either way defY then moves to the row's
 * bottom, so a row drawn without y follows the last one drawn. Missing options fall back to the
 * def* fields, which the layouts also read and assign.
 */
public abstract class PdfRoot
{
  // biti de optiuni ai unui rand
  private static final int TOP = 1, BOTTOM = 2, LEFT = 4, RIGHT = 8, MULTILINE = 16, CENTER = 32,
      BOLD = 128, ITALIC = 256, HIDDEN = 1024, GREY = 2048, DARK_GREY = 4096;

  /**
   * PDF y grows upward from the page bottom, so rows run down the page by decreasing y. A4 is 595
   * by 842 points.
   */
  protected float defX = 32, defY = 800, defW = 100, defH = 12, defFontS = 10;
  protected int defOptions = 0;

  private String _pdfFile, _xmlFile, _attFile;
  private Document _document;
  private PdfWriter _writer;
  /**
   * The index is 1 for BOLD plus 2 for ITALIC, as font(int) computes it.
   */
  private BaseFont[] _fonts; // normal, bold, italic, bold italic

  public abstract String createPdf(Info info, String pdfFile, String xmlFile, String attFile);

  protected void setParams(String pdfFile, String xmlFile, String attFile)
  {
    _pdfFile = pdfFile;
    _xmlFile = xmlFile;
    _attFile = attFile;
  }

  /**
   * Must run before any drawing, since every draw call uses the writer and fonts set here.
   */
  protected String createDoc(boolean portrait)
  {
    try
    {
      // Cp1250 is the Central European code page. Fonts are not embedded, so the viewer supplies
      // Times.
      _fonts = new BaseFont[] {font(BaseFont.TIMES_ROMAN), font(BaseFont.TIMES_BOLD),
          font(BaseFont.TIMES_ITALIC), font(BaseFont.TIMES_BOLDITALIC)};
      _document = new Document(portrait ? PageSize.A4 : PageSize.A4.rotate());
      // A missing folder throws FileNotFoundException here, and it is returned as the creation
      // message.
      _writer = PdfWriter.getInstance(_document, new FileOutputStream(_pdfFile));
      _document.open();
      return "";
    }
    catch (Exception e)
    {
      return "eroare creare PDF: " + e.toString();
    }
  }

  /**
   * opts holds x, y, w, h, the option bits and the font size at indexes 0 to 5. A missing or null
   * entry takes its def* value.
   */
  protected double drawParag(String text, Object[] opts) throws Exception
  {
    int options = options(opts);
    float[] row = drawRow(opts, options);
    // Null or empty text draws only the row's background and borders.
    if (text != null && text.length() > 0)
    {
      PdfContentByte cb = _writer.getDirectContent();
      cb.beginText();
      cb.setFontAndSize(font(options), (float) opt(opts, 5, defFontS));
      if ((options & CENTER) != 0)
        cb.showTextAligned(Element.ALIGN_CENTER, text, row[0] + row[2] / 2, row[1] - row[3] + 3, 0);
      else
        cb.showTextAligned(Element.ALIGN_LEFT, text, row[0] + 2, row[1] - row[3] + 3, 0);
      cb.endText();
    }
    // Returns the row's top, not its bottom, which is already in defY.
    return row[1];
  }

  protected void drawField(String name, String value, Object[] opts) throws Exception
  {
    int options = options(opts);
    float[] row = drawRow(opts, options);
    // The rectangle runs from lower-left to upper-right, so its bottom is top minus height.
    TextField field = new TextField(_writer, new Rectangle(row[0], row[1] - row[3], row[0] + row[2], row[1]), name);
    field.setFont(font(options));
    field.setFontSize((float) opt(opts, 5, defFontS));
    if (value != null) field.setText(value);
    if ((options & CENTER) != 0) field.setAlignment(Element.ALIGN_CENTER);
    if ((options & MULTILINE) != 0) field.setOptions(BaseField.MULTILINE);
    if ((options & HIDDEN) != 0) field.setVisibility(BaseField.HIDDEN);
    _writer.addAnnotation(field.getTextField());
  }

  protected void newPage()
  {
    _document.newPage();
  }

  protected String finalizeDoc()
  {
    String err = "";
    try
    {
      // The XML is always embedded. An attachment failure still lets the document close below.
      attach(_xmlFile);
      if (_attFile != null && !_attFile.equals("")) attach(_attFile);
    }
    catch (Exception e)
    {
      err = "eroare atasare fisier: " + e.toString();
    }
    try
    {
      _document.close();
    }
    catch (Exception e)
    {
      // An attachment error is kept in preference to a later write error.
      if (err.equals("")) err = "eroare scriere PDF: " + e.toString();
    }
    return err;
  }

  /**
   * Places the row that opts describe, draws its backgrounds and borders, and returns its x, top y,
   * width and height.
   */
  private float[] drawRow(Object[] opts, int options)
  {
    float h = (float) opt(opts, 3, defH);
    float y = (float) opt(opts, 1, defY);
    // Moved before anything is drawn, so the next row without y starts at this row's bottom. For
    // example, y 800 and h 12 give defY 788.
    defY = y - h;
    float x = (float) opt(opts, 0, defX), w = (float) opt(opts, 2, defW);

    // fundalul se deseneaza sub continut, ca sa nu acopere liniile si textul
    if ((options & (GREY | DARK_GREY)) != 0)
    {
      PdfContentByte under = _writer.getDirectContentUnder();
      // DARK_GREY wins when both bits are set; a lower fill value is darker.
      under.setGrayFill((options & DARK_GREY) != 0 ? 0.7f : 0.88f);
      under.rectangle(x, y - h, w, h);
      under.fill();
    }
    PdfContentByte cb = _writer.getDirectContent();
    cb.setLineWidth(0.5f);
    if ((options & TOP) != 0) line(cb, x, y, x + w, y);
    if ((options & BOTTOM) != 0) line(cb, x, y - h, x + w, y - h);
    if ((options & LEFT) != 0) line(cb, x, y - h, x, y);
    if ((options & RIGHT) != 0) line(cb, x + w, y - h, x + w, y);
    return new float[] {x, y, w, h};
  }

  private static void line(PdfContentByte cb, float x1, float y1, float x2, float y2)
  {
    cb.moveTo(x1, y1);
    cb.lineTo(x2, y2);
    cb.stroke();
  }

  private int options(Object[] opts)
  {
    return (int) opt(opts, 4, defOptions);
  }

  private static double opt(Object[] opts, int index, double def)
  {
    // A non-Number entry throws ClassCastException.
    return opts.length > index && opts[index] != null ? ((Number) opts[index]).doubleValue() : def;
  }

  private BaseFont font(int options)
  {
    return _fonts[((options & BOLD) != 0 ? 1 : 0) + ((options & ITALIC) != 0 ? 2 : 0)];
  }

  private static BaseFont font(String name) throws Exception
  {
    // Shared by the four faces created in createDoc.
    return BaseFont.createFont(name, "Cp1250", BaseFont.NOT_EMBEDDED);
  }

  private void attach(String file) throws IOException
  {
    // The attachment is named by the file name alone, without its folder.
    String name = new File(file).getName();
    _writer.addFileAttachment(name, PdfFileSpecification.fileEmbedded(_writer, file, name, null));
  }
}
