/*
 * Runs declarations through PdfCreator into a temporary folder and reads each PDF back with
 * PdfReader. Each test writes a one-element XML whose attributes hold the period and values,
 * builds an Info from it, and calls createPdf as CreatePdf does. The checks cover the layout
 * chosen for each period, form fields, page count, page text, embedded files, and the error
 * strings createPdf returns in place of exceptions.
 */
package d300;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import dec.Info;

/** The declaration goes through PdfCreator as the host program calls it. */
class PdfCreatorTest
{
  // valorile pe care le citesc toate versiunile fara verificare de null
  private static final String VALORI = "tip_decont=\"L\" bifa_interne=\"0\" temei=\"0\" bifa_cereale=\"N\" bifa_mob=\"N\""
      + " bifa_disp=\"N\" bifa_cons=\"N\" solicit_ramb=\"N\" caen=\"6201\" R9_2=\"19000\"";

  @TempDir
  Path dir;

  private String declaratie(String an, String luna, String valori) throws Exception
  {
    Path xml = dir.resolve("d300.xml");
    // Info reads every value as an attribute of the root element, so the whole declaration fits in
    // one empty element.
    Files.writeString(xml, "<declaratie300 xmlns=\"mfp:anaf:dgti:d300:declaratie:v6\" an=\"" + an + "\" luna=\"" + luna
        + "\" " + valori + "/>");
    return xml.toString();
  }

  private static String createPdf(String xml, String pdf, String att) throws Exception
  {
    return new PdfCreator().createPdf(new Info(xml), pdf, xml, att);
  }

  /** The embedded files of the PDF, by name, with their contents. */
  private static Map<String, String> attachments(PdfReader reader) throws Exception
  {
    PdfDictionary names = reader.getCatalog().getAsDict(PdfName.NAMES);
    PdfArray files = names.getAsDict(PdfName.EMBEDDEDFILES).getAsArray(PdfName.NAMES);
    Map<String, String> map = new HashMap<>();
    // The names array alternates a file's name and its file specification, so each step takes one
    // pair.
    for (int i = 0; i < files.size(); i += 2)
    {
      PdfDictionary ef = files.getAsDict(i + 1).getAsDict(PdfName.EF);
      // The EF dictionary's F entry is the embedded stream holding the attached file's bytes.
      map.put(files.getAsString(i).toUnicodeString(), new String(PdfReader.getStreamBytes((PRStream) ef.getAsStream(PdfName.F))));
    }
    return map;
  }

  /**
   * Each row is year, month, expected version and page count; leading zeros are accepted because
   * period parses the month as an integer.
   */
  @ParameterizedTest
  @CsvSource({"2011, 1, P2.0.2, 3", "2012, 06, P3.0.0, 3", "2015, 12, P3.1.0, 3", "2016, 01, P4.0.2, 4",
      "2019, 6, P5.0.0, 4", "2019, 07, P6.0.0, 4"})
  void eachPeriodComesOutInItsLayout(String an, String luna, String version, int pages) throws Exception
  {
    String xml = declaratie(an, luna, VALORI);
    String pdf = dir.resolve("d300.pdf").toString();
    assertEquals("", createPdf(xml, pdf, ""));

    PdfReader reader = new PdfReader(pdf);
    AcroFields fields = reader.getAcroFields();
    assertEquals("D300_" + version, fields.getField("universalCode"));
    assertEquals(an, fields.getField("an_r"));
    assertEquals(pages, reader.getNumberOfPages());
    assertTrue(new PdfTextExtractor(reader).getTextFromPage(2).contains("19000"));
    // since 2016 the CAEN field shows the title of the activity
    assertEquals(pages == 4, String.valueOf(fields.getField("CAEN")).startsWith("6201 - Activitati de realizare"));
    assertEquals(Map.of("d300.xml", Files.readString(Path.of(xml))), attachments(reader));
  }

  @Test
  void aPeriodOutsideTheTableGetsAMessageAndNoPdf() throws Exception
  {
    Path pdf = dir.resolve("d300.pdf");
    // 2010-12 becomes 201012, and the message means no table row starts on or before it.
    assertEquals("perioada de raportare eronata: 2010-12", createPdf(declaratie("2010", "12", VALORI), pdf.toString(), ""));
    // Integer.parseInt throws on a non-numeric month; createPdfRoot catches it and gives the same
    // message.
    assertEquals("perioada de raportare eronata: 2019-iulie", createPdf(declaratie("2019", "iulie", VALORI), pdf.toString(), ""));
    // Both calls return before a layout is loaded, so no file is opened.
    assertFalse(Files.exists(pdf));
  }

  @Test
  void aDeclarationWithoutTipDecontGetsTheLayoutsMessage() throws Exception
  {
    String xml = declaratie("2019", "07", VALORI.replace("tip_decont=\"L\"", ""));
    String err = createPdf(xml, dir.resolve("d300.pdf").toString(), "");
    // This prefix is the one finalizeDoc sets when closing the document throws and attaching did
    // not fail first.
    assertTrue(err.startsWith("eroare scriere PDF: java.lang.NullPointerException"), err);
  }

  @Test
  void aPdfInAMissingFolderGetsAMessage() throws Exception
  {
    String xml = declaratie("2019", "07", VALORI);
    String err = createPdf(xml, dir.resolve("lipsa/d300.pdf").toString(), "");
    // FileOutputStream cannot create a file in a missing folder, and createDoc returns its
    // exception text.
    assertTrue(err.startsWith("eroare creare PDF: java.io.FileNotFoundException"), err);
  }

  @Test
  void theAttachmentIsEmbeddedBesideTheXml() throws Exception
  {
    String xml = declaratie("2017", "03", VALORI);
    Path att = dir.resolve("anexa.txt");
    Files.writeString(att, "anexa la decont");
    String pdf = dir.resolve("d300.pdf").toString();
    assertEquals("", createPdf(xml, pdf, att.toString()));
    assertEquals(Map.of("d300.xml", Files.readString(Path.of(xml)), "anexa.txt", "anexa la decont"),
        attachments(new PdfReader(pdf)));

    // The missing attachment makes attach throw in finalizeDoc, whose first catch sets this
    // prefix.
    String err = createPdf(xml, pdf, dir.resolve("lipsa.txt").toString());
    assertTrue(err.startsWith("eroare atasare fisier: "), err);
  }
}
