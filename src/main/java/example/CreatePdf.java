package example;

import d300.PdfCreator;
import dec.Info;

/**
 * Stands in for the host program, which loads d300.PdfCreator and hands it a declaration: reads
 * the declaration's XML and writes its PDF.
 *
 * Usage: CreatePdf xmlFile [pdfFile [attFile]]; pdfFile is xmlFile + ".pdf" by default, attFile
 * none.
 */
public class CreatePdf
{
  public static void main(String[] args) throws Exception
  {
    String xmlFile = args[0];
    String pdfFile = args.length > 1 ? args[1] : xmlFile + ".pdf";
    // An empty string means no attachment; finalizeDoc then embeds only the XML.
    String attFile = args.length > 2 ? args[2] : "";

    String err = new PdfCreator().createPdf(new Info(xmlFile), pdfFile, xmlFile, attFile);
    // An empty string means success. Any other text is the error message, and the exit status is
    // 1.
    if (err.equals(""))
      System.out.println("PDF creat: " + pdfFile);
    else
    {
      System.out.println(err);
      System.exit(1);
    }
  }
}
