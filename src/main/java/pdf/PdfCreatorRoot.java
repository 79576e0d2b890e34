package pdf;

import dec.Info;

/**
 * Chooses the layout of a declaration by its period. Each row of the table is "PERIOD VERSION
 * INDEX DATE": layout Pdf_v<INDEX> of the declaration's package serves the periods from PERIOD on,
 * until the next row's period.
 */
public abstract class PdfCreatorRoot
{
  private String _declName;
  private String[] _dateVersionTable;

  protected void initialize(String declName, String[] table)
  {
    _declName = declName;
    _dateVersionTable = table;
  }

  public abstract int getZipOption();

  public String createPdf(Info info, String pdfFile, String xmlFile, String attFile)
  {
    String[] row = null;
    try
    {
      int period = period(info._an, info._luna);
      // Rows must be in ascending period order because the last row starting at or before the
      // period wins. For example, 201906 with rows 2016-01 and 2019-07 selects 2016-01.
      for (String line : _dateVersionTable)
      {
        String[] fields = line.split(" ");
        String[] from = fields[0].split("-");
        if (period(from[0], from[1]) <= period) row = fields;
      }
    }
    catch (NumberFormatException e)
    {
      row = null;
    }
    if (row == null) return "perioada de raportare eronata: " + info._an + "-" + info._luna;

    // Set before the layout runs so that the layout can read it.
    info._version = row[1];
    try
    {
      PdfRoot pdf = (PdfRoot) Class.forName(_declName + ".Pdf_v" + row[2], true, getClass().getClassLoader())
          .getDeclaredConstructor().newInstance();
      return pdf.createPdf(info, pdfFile, xmlFile, attFile);
    }
    catch (ReflectiveOperationException e)
    {
      // A missing layout class or constructor comes back as a message, not an exception.
      return "eroare creare PDF: " + e.toString();
    }
  }

  // perioada an-luna ca numar comparabil: 2019-07 -> 201907
  private static int period(String an, String luna)
  {
    // A leading zero is optional: "6" and "06" both give 201906. The month is not range-checked.
    return Integer.parseInt(an) * 100 + Integer.parseInt(luna);
  }
}
