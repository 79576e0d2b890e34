/*
 * Renders a Romanian VAT return (decont de TVA, model 300) into a PDF, filling its boxes from the
 * values held in an Info object. createPdf is the only entry point. It calls setParams and
 * createDoc, then draws the form from top to bottom through the inherited drawParag and drawField
 * calls, and returns finalizeDoc's result. Layout state is shared through inherited cursor fields
 * (defX, defY, defW, defFontS, defOptions), so each drawing call depends on where the previous
 * ones left the cursor. The private helpers draw table headers and rows whose text is split on '|'
 * into stacked lines. Errors come back to the caller as strings rather than as thrown exceptions.
 */
package d300;

import dec.Info;

import pdf.PdfRoot;

/**
 * Relies on PdfRoot for document setup, the drawing primitives, page breaks and the cursor fields.
 * This class only decides what goes where on the page.
 */
public class Pdf_v5 extends PdfRoot
{
  private static String _newLine = System.getProperty("line.separator");

  /**
   * Draws one section title band. An empty paragraph spanning x 32 to 548 with option 2063 returns
   * the y on which the title (x 60) and the currency label "- lei -" (x 520) are placed, so both
   * texts share that row.
   */
  private void drawSuperHeader(String Text) throws Throwable
  {
    double y = drawParag("", new Object[]{32D, null, 516D, null, 2063});
    drawParag(Text,    new Object[]{60D, y, null, null, 128});
    drawParag("- lei -",  new Object[]{520D, y, null, null, 128});
  }

  /**
   * Draws the column headings for the tables built by drawLine. The heading x positions (32, 150,
   * 365, 484) sit over drawLine's number, text, value (340) and VAT (444) columns.
   */
  private void drawHeader() throws Throwable
  {
    double y = drawParag("", new Object[]{32D, null, 516D, null, 15});
    drawParag("Nr. crt.",             new Object[]{32D,  y});
    drawParag("Denumire indicatori",  new Object[]{150D, y});
    drawParag("Valoare",              new Object[]{365D, y});
    drawParag("TVA",                  new Object[]{484D, y});
  }

  private void drawSubHeader(String Text) throws Throwable
  {
    // Splitting on the escaped pipe turns each '|' in Text into a new printed line. Trailing empty
    // parts are dropped by String.split, and an empty Text still yields one part. A null Text
    // throws, and createPdf catches it as a Throwable.
    String[] parts = Text.split("\\|");
    int cnt = parts.length;
    int cnt1 = (cnt - 1)/2;
    double y = 0D;
    for (int i = 0; i < cnt; i++)
    {
      // The row variant depends on the part's position: 2063 for a one-line title, 2061 for the
      // first line, 2062 for the last and 2060 for any line between. For "A|B|C" the three rows
      // use 2061, 2060 and 2062.
      if (cnt == 1) y = drawParag("", new Object[]{32D, null, 516D, null, 2063});
      else if (i == 0) y = drawParag("", new Object[]{32D, null, 516D, null, 2061});
      else if (i == cnt - 1) y = drawParag("", new Object[]{32D, null, 516D, null, 2062});
      else y = drawParag("", new Object[]{32D, null, 516D, null, 2060});
      // The text is drawn at x 58 on the y just returned, so it lands inside the row created by
      // the preceding call.
      drawParag(parts[i], new Object[]{58D, y, null, null, 128});
    }
  }

  /**
   * Draws one numbered table row whose description may span several lines separated by '|'. Each
   * line gets its own row background plus value and VAT cells, and the row number and amounts are
   * written once, on the middle line.
   */
  private void drawLine(String nr, String Text, String Valoare, String TVA) throws Throwable
  {
    String[] parts = Text.split("\\|");
    int cnt = parts.length;
    // cnt1 picks the line that carries the number and amounts. 1 part gives 0, 2 parts give 0, 3
    // or 4 parts give 1, 5 parts give 2, which keeps the amounts near the vertical middle of the
    // row.
    int cnt1 = (cnt - 1)/2;
    double y = 0D;
    for (int i = 0; i < cnt; i++)
    {
      // The same position-based choice as drawSubHeader, using 15, 13, 14 and 12 for single,
      // first, last and middle lines.
      if (cnt == 1) y = drawParag("", new Object[]{32D, null, 516D, null, 15});
      else if (i == 0) y = drawParag("", new Object[]{32D, null, 516D, null, 13});
      else if (i == cnt - 1) y = drawParag("", new Object[]{32D, null, 516D, null, 14});
      else y = drawParag("", new Object[]{32D, null, 516D, null, 12});
      drawParag(parts[i], new Object[]{58D, y, null, null, 4});
      // The value and VAT cells are drawn on every line so that multi-line rows stay continuous.
      // The 4096 flag is added only when the amount is null, which is how rows with no value or no
      // VAT column are marked.
      drawParag("", new Object[]{340D, y, 104D, null, 4 | (Valoare == null ? 4096 : 0)});
      drawParag("", new Object[]{444D, y, 104D, null, 4 | (TVA == null ? 4096 : 0)});
      // Runs exactly once per call, because cnt1 always lies between 0 and cnt - 1.
      if (i == cnt1)
      {
        drawParag(nr,      new Object[]{32D,  y});
        // A null amount is skipped here, but its empty cell was still drawn above.
        if (Valoare != null) drawParag(Valoare, new Object[]{340D, y});
        if (TVA     != null) drawParag(TVA,     new Object[]{444D, y});
      }
    }
  }

  /**
   * A heading variant for the regularization table, which has no value column, so the description
   * heading moves to x 202.
   */
  private void drawHeader1() throws Throwable
  {
    double y = drawParag("", new Object[]{32D, null, 516D, null, 15});
    drawParag("Nr. crt.",             new Object[]{32D, y});
    drawParag("Denumire indicatori",  new Object[]{202D, y});
    drawParag("TVA",                  new Object[]{484D, y});
  }

  /**
   * Like drawLine but with only a VAT column at x 444. The TVA text is drawn without a null check,
   * unlike drawLine.
   */
  private void drawLine1(String nr, String Text, String TVA) throws Throwable
  {
    String[] parts = Text.split("\\|");
    int cnt = parts.length;
    // The middle line index, chosen the same way as in drawLine (for example, 2 parts give 0 and 3
    // give 1).
    int cnt1 = (cnt - 1)/2;
    double y = 0D;
    for (int i = 0; i < cnt; i++)
    {
      if (cnt == 1) y = drawParag("", new Object[]{32D, null, 516D, null, 15});
      else if (i == 0) y = drawParag("", new Object[]{32D, null, 516D, null, 13});
      else if (i == cnt - 1) y = drawParag("", new Object[]{32D, null, 516D, null, 14});
      else y = drawParag("", new Object[]{32D, null, 516D, null, 12});
      drawParag(parts[i], new Object[]{58D, y, 10D, null, 4});
      drawParag("", new Object[]{444D, y, 10D, null, 4});
      if (i == cnt1)
      {
        drawParag(nr,       new Object[]{32D,  y});
        drawParag(TVA,      new Object[]{444D, y});
      }
    }
  }

  /**
   * Builds the whole PDF. It returns createDoc's error text if that failed, "eroare scriere PDF:
   * ..." if any drawing step throws, and otherwise whatever finalizeDoc returns.
   */
  public String createPdf(Info info, String pdfFile, String xmlFile, String attFile)
  {
    // Must run before createDoc so the document is created with these file paths.
    setParams(pdfFile, xmlFile, attFile);

    String Err = "", txt = "", txt1 = "";

    try
    {
      Err = createDoc(true);
      // A null or empty error string from createDoc means success. Anything else is returned at
      // once, and nothing is drawn.
      if (Err != null && !Err.equals("")) return Err;

      defFontS = 8f; // dimensiune implicita a fontului
      defFontS = 14f; // dimensiunea pentru titlu

      // The y returned for "DECONT" is kept so the form number box can be aligned with the title
      // row, while the subtitle follows the cursor.
      double y = drawParag("DECONT", new Object[]{300D});
      
      // defY - 10 places the subtitle slightly below the cursor left by the title line.
      drawParag("DE TAXA PE VALOAREA ADAUGATA", new Object[]{210D, defY - 10D});
      // The form number is drawn at y - 10 relative to the DECONT row, with a height of 25.
      drawParag("300",                          new Object[]{480D, y - 10, null, 25D, null, 32D});  // model formular
      
      defFontS = 10f; // dimensiunea pentru informatiile din chenar

      // Both fields pass null x and y, so they take the cursor position, with width 20, height 0
      // and option 1024.
      drawField("d_rec",   " ",                 new Object[]{null, null, 20D, 0D, 1024});
      drawField("totalPlata_A", info._sumaControl, new Object[]{null, null, 20D, 0D, 1024});      // rubrica suma de control

      // y1 records the top of the period box, which is closed at the end of this block using the
      // cursor reached by then.
      defY -= 20; double y1 = defY + 5;
      y = drawParag("Anul", new Object[]{220D});
      drawField("an_r",   info._an,   new Object[]{255D, y, 40D, null, 0x0F});
      drawParag("Luna", new Object[]{300D, y});
      drawField("luna_r", info._luna, new Object[]{335D, y, 20D, null, 0x0F});

      defY -= 5;
      y = drawParag("Se bifeaza daca se aplica metoda simplificata pentru operatiuni interne", new Object[]{170D});
      txt = " ";
      // Long.parseLong throws on a null or non-numeric value. That aborts the drawing, and the
      // catch turns it into the error string. Only the exact value 1 marks the box with "X".
      if (Long.parseLong(info.getValue("bifa_interne")) == 1)
        txt = "X";
      drawField("bifa_interne", txt, new Object[]{140D, y, 20D, null, 0x0F});

      drawParag("Temeiul legal pentru depunerea decontului de taxa pe valoarea adaugata dupa anularea rezervei verificarii ulterioare:", new Object[]{50D});
      y = drawParag("art. 105 alin. (6) lit. b) din Legea nr. 207/2015 privind Codul de procedura fiscala, cu modificarile", new Object[]{75D});
      txt = " ";
      // Unlike bifa_interne, any non-zero value (for example 2 or -1) marks this box.
      if (Long.parseLong(info.getValue("temei")) != 0)
        txt = "X";
      drawField("temei", txt, new Object[]{50D, y, 20D, null, 0x0F});
      drawParag("si completarile ulterioare", new Object[]{75D});
      // The height is y1 - defY + 8, so the empty paragraph reaches from the recorded top to just
      // below the last drawn line. With y1 = 700 and defY = 610 the height is 98.
      drawParag("", new Object[]{32D, y1, 516D, y1 - defY + 8, 15});

      // Leaves a gap, sets the default left margin to 40 for the identification block and records
      // its top in y1.
      defY -= 20; defX = 40; y1 = defY + 5;
      drawParag("DATE DE IDENTIFICARE A PERSOANEI IMPOZABILE", new Object[]{null, null, null, null, 128});
      // An empty settings array leaves position and size to the current defaults. The returned y
      // lets the CIF field sit on the same row.
      y = drawParag("COD DE IDENTIFICARE FISCALA   RO", new Object[]{});
      drawField("cif", info._cif, new Object[]{220D, y, 100D, null, 0x0F});
      txt = info.getValue("cuiSuccesor");
      // A whitespace-only successor code is treated like a missing one, so the successor label and
      // field appear only for real text.
      if (txt != null && txt.trim().length() == 0) txt = null;
      if(txt != null)
      {
        // Pushes the cursor down an extra 10 to make room when the successor row is shown.
        defY -= 10;
        drawParag("COD FISCAL SUCCESOR", new Object[]{325D, y});
        drawField("cifS", txt, new Object[]{440D, y, 100D, null, 0x0F});
      }

      drawParag("DENUMIRE / NUME SI PRENUME", new Object[]{});
      // The name field is two default line heights tall (2 * defH) and 500 wide. The address field
      // below is three lines tall.
      drawField("denumire", info._denumire, new Object[]{null, null, 500D, 2D * defH, 0x01 | 0x02 | 0x04 | 0x08 | 0x10});
      drawParag("DOMICILIU FISCAL (judet / sector, localitate, strada, nr., bloc, scara, etaj, apartament, cod postal)", new Object[]{});
      drawField("adresa", info._adresa, new Object[]{null, null, 500D, 3D * defH, 0x01 | 0x02 | 0x04 | 0x08 | 0x10});

      defY -= 5;
      y = drawParag("TELEFON", new Object[]{});
      // Phone and fax are drawn with drawParag as plain text boxes, not as named fields like the
      // CIF or name.
      drawParag(info._telefon, new Object[]{100D, y, 100D, null, 0x0F});
      drawParag("FAX", new Object[]{400D, y});
      drawParag(info._fax,     new Object[]{440D, y, 100D, null, 0x0F});

      y = drawParag("E-MAIL", new Object[]{});
      drawParag(info._mail, new Object[]{100D, y, 440D, null, 0x0F});

      // Closes the identification box that started at y1, computing its height the same way as the
      // period box.
      drawParag("", new Object[]{32D, y1, 516D, y1 - defY + 8, 15});

      defY -= 10;
      // The bank label is given an explicit width 40 and option 0x0F, so it is drawn in the same
      // boxed style as its value.
      y = drawParag("Banca", new Object[]{null, null, 40D, null, 0x0F});
      drawParag(info.getValue("banca"), new Object[]{80D, y, 250D, null, 0x0F});
      drawParag("Cont", new Object[]{334D, y, 40D, null, 0x0F});
      drawParag(info.getValue("cont"), new Object[]{374D, y, 166D, null, 0x0F});

      defY -= 20;
      y = drawParag("PRO-RATA DE DEDUCERE %", new Object[]{40D});
      drawParag(info.getValue("pro_rata"), new Object[]{180D, y, 40D, null, 0x0F});

      defY -= 5;
      y = drawParag("Tip decont TVA", new Object[]{40D});
      txt = info.getValue("tip_decont");
      // Maps the one-letter period code to its printed label: L becomes 301-lunar, T
      // 302-trimestrial, S 303-semestrial and A 304-anual. Any other code is printed unchanged,
      // and a null code throws on equals.
      if (txt.equals("L"))
        txt = "301-lunar";
      else if (txt.equals("T"))
        txt = "302-trimestrial";
      else if (txt.equals("S"))
        txt = "303-semestrial";
      else if (txt.equals("A"))
        txt = "304-anual";
      drawParag(txt, new Object[]{115D, y, 70D, null, 0x0F});

      defY -= 20;
      // Starts the collected VAT section. drawHeader must follow the title band so the column
      // labels appear before the first row.
      drawSuperHeader("TAXA PE VALOAREA ADAUGATA COLECTATA");
      drawHeader();

      drawSubHeader("COMERT INTRACOMUNITAR SI IN AFARA UE");
      // A null VAT argument keeps the VAT cell empty and adds the 4096 flag to it, as on rows 1 to
      // 4.
      drawLine("1", "Livrari intracomunitare de bunuri, scutite conform art. 294 alin.(2)|lit.a) si d) din Codul fiscal", info.getValue("R1_1"), null);
      drawLine("2", "Regularizari livrari intracomunitare scutite conform art. 294 alin.(2)|lit.a) si d) din Codul fiscal", info.getValue("R2_1"), null);
      // Four '|' parts make a four-line row. cnt1 is 1, so the number "3" and its value appear on
      // the second line.
      drawLine("3", "Livrari de bunuri sau prestari de servicii pentru care locul livrarii/|locul prestarii este in afara Romaniei (in UE sau in afara UE),|precum si livrari intracomunitare de bunuri, scutite conform|art. 294 alin.(2) lit.b) si c) din Codul fiscal, din care:", info.getValue("R3_1"), null);
      drawLine("3.1", "Prestari de servicii intracomunitare care nu beneficiaza de scutire in| statul membru in care taxa este datorata", info.getValue("R3_1_1"), null);
      drawLine("4", "Regularizari privind prestarile de servicii intracomunitare care nu| beneficiaza de scutire in statul membru in care taxa este datorata", info.getValue("R4_1"), null);
      drawLine("5", "Achizitii intracomunitare de bunuri pentru care cumparatorul este| obligat la plata TVA (taxare inversa), din care:", info.getValue("R5_1"), info.getValue("R5_2"));
      drawLine("5.1", "Achizitii intracomunitare pentru care cumparatorul este obligat la| plata TVA (taxare inversa), iar furnizorul este inregistrat in scopuri| de TVA in statul membru din care a avut loc livrarea| intracomunitara", info.getValue("R5_1_1"), info.getValue("R5_1_2"));
      drawLine("6", "Regularizari privind achizitiile intracomunitare de bunuri pentru care| cumparatorul este obligat la plata TVA (taxare inversa)", info.getValue("R6_1"), info.getValue("R6_2"));
      drawLine("7", "Achizitii de bunuri, altele decat cele de la rd. 5 si 6 si achizitii de| servicii pentru care beneficiarul din Romania este obligat la plata| TVA (taxare inversa), din care:", info.getValue("R7_1"), info.getValue("R7_2"));
      drawLine("7.1", "Achizitii de servicii intracomunitare pentru care beneficiarul este| obligat la plata TVA (taxare inversa)", info.getValue("R7_1_1"), info.getValue("R7_1_2"));

      // pagina noua
      newPage(); defY = 800;

      // The cursor was reset to 800 on the new page just before this, so the row starts at the top
      // of the page.
      drawLine("8", "Regularizari privind achizitii de servicii intracomunitare pentru care| beneficiarul este obligat la plata TVA (taxare inversa)", info.getValue("R8_1"), info.getValue("R8_2"));
      drawSubHeader("LIVRARI DE BUNURI/PRESTARI DE SERVICII IN INTERIORUL TARII SI EXPORTURI");
      drawLine("9", "Livrari de bunuri si prestari de servicii taxabile cu cota 19%", info.getValue("R9_1"), info.getValue("R9_2"));
      drawLine("10", "Livrari de bunuri si prestari de servicii taxabile cu cota 9%", info.getValue("R10_1"), info.getValue("R10_2"));
      drawLine("11", "Livrari de bunuri si prestari de servicii taxabile cu cota 5%", info.getValue("R11_1"), info.getValue("R11_2"));
      drawLine("12", "Achizitii de bunuri si servicii supuse masurilor de simplificare pentru| care beneficiarul este obligat la plata TVA (taxare inversa), din care", info.getValue("R12_1"), info.getValue("R12_2"));
      drawLine("12.1", "Achizitii de bunuri si servicii, taxabile cu cota 19%", info.getValue("R12_1_1"), info.getValue("R12_1_2"));
      drawLine("12.2", "Achizitii de bunuri, taxabile cu cota 9%", info.getValue("R12_2_1"), info.getValue("R12_2_2"));
      drawLine("12.3", "Achizitii de bunuri, taxabile cu cota 5%", info.getValue("R12_3_1"), info.getValue("R12_3_2"));
      drawLine("13", "Livrari de bunuri si prestari de servicii supuse masurilor de| simplificare (taxare inversa)", info.getValue("R13_1"), null);
      drawLine("14", "Livrari de bunuri si prestari de servicii scutite cu drept de deducere,| altele decat cele de la rd. 1-3", info.getValue("R14_1"), null);
      drawLine("15", "Livrari de bunuri si prestari de servicii scutite fara drept de deducere", info.getValue("R15_1"), null);
      drawLine("16", "Regularizari taxa colectata", info.getValue("R16_1"), info.getValue("R16_2"));
      // From this row on, the printed row numbers and the Info keys differ: row 17 reads R64_1 and
      // R64_2, row 18 reads R65, and row 19 reads R17.
      drawLine("17", "Prestari de servicii intracomunitare conform art.278 alin.(8)|din Codul fiscal pentru care locul prestarii este \u00een Romania", info.getValue("R64_1"), info.getValue("R64_2"));
      drawLine("18", "Regularizari privind prestari de servicii intracomunitare |conform art.278 alin.(8) din Codul fiscal pentru care locul |prestarii este in Romania", info.getValue("R65_1"), info.getValue("R65_2"));
      drawLine("19", "TOTAL TAXA COLECTATA (suma de la rd. 1 pana la rd. 18, cu| exceptia celor de la rd. 3.1, 7.1 , 9.1, 14.1, 14.2 , 14.3)", info.getValue("R17_1"), info.getValue("R17_2"));

      // The deductible section repeats the title-band-then-header order of the collected section.
      drawSuperHeader("TAXA PE VALOAREA ADAUGATA DEDUCTIBILA");
      drawHeader();
      drawSubHeader("ACHIZITII INTRACOMUNITARE DE BUNURI SI ALTE ACHIZITII DE BUNURI SI SERVICII| IMPOZABILE IN ROMANIA");
      drawLine("20", "Achizitii intracomunitare de bunuri pentru care cumparatorul este| obligat la plata TVA (taxare inversa), din care:", info.getValue("R18_1"), info.getValue("R18_2"));
      drawLine("20.1", "Achizitii intracomunitare pentru care cumparatorul este obligat la| plata TVA (taxare inversa), iar furnizorul este inregistrat in scopuri| de TVA in statul membru din care a avut loc livrarea", info.getValue("R18_1_1"), info.getValue("R18_1_2"));
      drawLine("21", "Regularizari privind achizitiile intracomunitare de bunuri pentru care| cumparatorul este obligat la plata TVA (taxare inversa)", info.getValue("R19_1"), info.getValue("R19_2"));
      drawLine("22", "Achizitii de bunuri si servicii supuse masurilor de simplificare |pentru care beneficiarul din Romania este obligat la plata| TVA (taxare inversa), din care:", info.getValue("R20_1"), info.getValue("R20_2"));
      drawLine("22.1", "Achizitii de bunuri si servicii, taxabile cu cota 19%", info.getValue("R20_1_1"), info.getValue("R20_1_2"));
      drawLine("23", "Achizitii de bunuri, taxabile cu cota 9%", info.getValue("R21_1"), info.getValue("R21_2"));
      drawSubHeader("ACHIZITII DE BUNURI/SERVICII IN INTERIORUL TARII SI IMPORTURI, ACHIZITII| INTRACOMUNITARE, SCUTITE SAU NEIMPOZABILE");
      drawLine("24", "Achizitii de bunuri si servicii taxabile cu cota de 19%,| altele decat cele de la rd. 27", info.getValue("R22_1"), info.getValue("R22_2"));
      drawLine("25", "Achizitii de bunuri si servicii taxabile cu cota de 9%", info.getValue("R23_1"), info.getValue("R23_2"));
      drawLine("26", "Achizitii de bunuri si servicii taxabile cu cota de 5%", info.getValue("R24_1"), info.getValue("R24_2"));
      drawLine("27", "Achizitii de bunuri si servicii supuse masurilor de simplificare| pentru care beneficiarul este obligat la plata TVA (taxare inversa),| din care:", info.getValue("R25_1"), info.getValue("R25_2"));
      drawLine("27.1", "Achizitii de bunuri si servicii, taxabile cu cota 19%", info.getValue("R25_1_1"), info.getValue("R25_1_2"));
      drawLine("27.2", "Achizitii de bunuri, taxabile cu cota 9%", info.getValue("R25_2_1"), info.getValue("R25_2_2"));
      drawLine("27.3", "Achizitii de bunuri, taxabile cu cota 5%", info.getValue("R25_3_1"), info.getValue("R25_3_2"));
      // A null value argument leaves only the VAT amount, because this row has no taxable base.
      drawLine("28", "Compensatia in cota forfetara pentru achizitii de produse si servicii| agricole de la furnizori care aplica regimul special pentru agricultori", null, info.getValue("R43_2"));
      drawLine("29", "Regularizari privind compensatia in cota forfetara", null, info.getValue("R44_2"));
      drawLine("30", "Achizitii de bunuri si servicii scutite de taxa sau neimpozabile,| din care:", info.getValue("R26_1"), null);
      drawLine("30.1", "Achizitii de servicii intracomunitare scutite de taxa", info.getValue("R26_1_1"), null);
      drawLine("31", "TOTAL TAXA DEDUCTIBILA (suma de la rd. 20 pana la rd. 29,| cu exceptia celor de la rd. 20.1, 22.1, 27.1, 27.2, 27.3)", info.getValue("R27_1"), info.getValue("R27_2"));

      // pagina noua
      newPage(); defY = 800;

      // Rows 32 to 36 continue the deductible table on a fresh page without repeating the header.
      drawLine("32", "SUB-TOTAL TAXA DEDUSA CONFORM ART. 297 SI ART. 298| SAU ART. 300 SI ART. 298 |DIN CODUL FISCAL SI COMPENSATIE IN COTA FORFETARA", null, info.getValue("R28_2"));
      drawLine("33", "TVA efectiv restituita cumparatorilor straini, inclusiv comisionul| unitatilor autorizate", null, info.getValue("R29_2"));
      drawLine("34", "Regularizari taxa dedusa", info.getValue("R30_1"), info.getValue("R30_2"));
      drawLine("35", "Ajustari conform pro-rata / ajustari pentru bunurile de capital", null, info.getValue("R31_2"));
      drawLine("36", "TOTAL TAXA DEDUSA (rd. 32 + rd. 33 + rd. 34 + rd. 35)", null, info.getValue("R32_2"));
      drawSuperHeader("REGULARIZARI CONFORM ART. 303 DIN CODUL FISCAL");
      // Switches to the two-column layout, so the rows below must use drawLine1 rather than
      // drawLine.
      drawHeader1();
      drawLine1("37", "Suma negativa a TVA in perioada de raportare (rd. 36 - rd. 19)", info.getValue("R33_2"));
      drawLine1("38", "Taxa de plata in perioada de raportare (rd. 19 - rd. 36)", info.getValue("R34_2"));
      // The text splits into two lines. cnt1 is 0, so the number and VAT are drawn on the first
      // line.
      drawLine1("39", "Soldul TVA de plata din decontul perioadei fiscale precedente (rd. 45 din decontul perioadei| fiscale precedente) neachitate pana la data depunerii decontului de TVA", info.getValue("R35_2"));
      drawLine1("40", "Diferente de TVA de plata stabilite de organele de inspectie fiscala prin decizie comunicata| si neachitate pana la data depunerii decontului de TVA", info.getValue("R36_2"));
      drawLine1("41", "TVA de plata cumulat (rd. 38 + rd. 39 + rd. 40)", info.getValue("R37_2"));
      drawLine1("42", "Soldul sumei negative a TVA reportate din perioada precedenta pentru care nu s-a solicitat| rambursare (rd. 46 din decontul perioadei fiscale precedente)", info.getValue("R38_2"));
      drawLine1("43", "Diferente negative de TVA stabilite de organele de inspectie fiscala prin decizie comunicata| pana la data depunerii decontului de TVA", info.getValue("R39_2"));
      drawLine1("44", "Suma negativa a TVA cumulate (rd. 37 + rd. 42 + rd. 43)", info.getValue("R40_2"));
      drawLine1("45", "Sold TVA de plata la sfarsitul perioadei de raportare (rd. 41 - rd. 44)", info.getValue("R41_2"));
      drawLine1("46", "Soldul sumei negative de TVA la sfarsitul perioadei de raportare (rd. 44 - rd. 41)", info.getValue("R42_2"));
      defY -= 10;
      drawParag("Cod CAEN al activitatii preponderente efectiv desfasurate in perioada de raportare:", new Object[]{120D});
      // The field shows the text Caen.cautaCaen returns for the stored "caen" value, in a box two
      // lines tall and 500 wide at x 40.
      drawField("CAEN", Caen.cautaCaen(info.getValue("caen")), new Object[]{40D, null, 500D, 2D * defH, 0x01 | 0x02 | 0x04 | 0x08 | 0x10});

      defY -= 20;
      drawParag("Ati efectuat urmatoarele operatiuni pentru care se aplica taxarea inversa, in conformitate cu prevederile", new Object[]{40D});
      drawParag("art. 331 din Codul fiscal, a caror exigibilitate intervine in perioada de raportare ?", new Object[]{40D});
      defY -= 5;
      // Each yes/no question draws two boxes on the question's row: "DA" at x 500 when the value
      // is exactly "D", otherwise "NU" at x 528, with the other box left blank. A null value
      // throws on equals.
      y = drawParag("- livrare de cereale si plante tehnice", new Object[]{40D});
      if(info.getValue("bifa_cereale").equals("D"))
      {
        txt = "DA"; txt1 = " ";
      }
      else
      {
        txt = " "; txt1 = "NU";
      }
      drawParag(txt, new Object[]{500D, y, 20D, null, 0x0F});
      drawParag(txt1, new Object[]{528D, y, 20D, null, 0x0F});

      y = drawParag("- livrare de telefoane mobile", new Object[]{40D});
      if(info.getValue("bifa_mob").equals("D"))
      {
        txt = "DA"; txt1 = " ";
      }
      else
      {
        txt = " "; txt1 = "NU";
      }
      drawParag(txt, new Object[]{500D, y, 20D, null, 0x0F});
      drawParag(txt1, new Object[]{528D, y, 20D, null, 0x0F});

      y = drawParag("- livrare de dispozitive cu circuite integrate inainte de integrarea lor in produse destinate utilizatorului final", new Object[]{40D});
      if(info.getValue("bifa_disp").equals("D"))
      {
        txt = "DA"; txt1 = " ";
      }
      else
      {
        txt = " "; txt1 = "NU";
      }
      drawParag(txt, new Object[]{500D, y, 20D, null, 0x0F});
      drawParag(txt1, new Object[]{528D, y, 20D, null, 0x0F});

      y = drawParag("- livrare de console de jocuri, tablete PC si laptopuri", new Object[]{40D});
      if(info.getValue("bifa_cons").equals("D"))
      {
        txt = "DA"; txt1 = " ";
      }
      else
      {
        txt = " "; txt1 = "NU";
      }
      drawParag(txt, new Object[]{500D, y, 20D, null, 0x0F});
      drawParag(txt1, new Object[]{528D, y, 20D, null, 0x0F});

      defY -= 5;
      // The refund request question uses the same "D" test and DA/NU box positions as the
      // reverse-charge questions above.
      y = drawParag("Solicitati rambursarea soldului sumei negative de TVA?", new Object[]{40D});
      if(info.getValue("solicit_ramb").equals("D"))
      {
        txt = "DA"; txt1 = " ";
      }
      else
      {
        txt = " "; txt1 = "NU";
      }
      drawParag(txt, new Object[]{500D, y, 20D, null, 0x0F});
      drawParag(txt1, new Object[]{528D, y, 20D, null, 0x0F});

      defY -= 20;
      // A one-line title band drawn directly, the same way drawSuperHeader does, but with the text
      // at x 90.
      y = drawParag("", new Object[]{32D, null, 516D, null, 2063});
      drawParag("FACTURI EMISE DUPA INSPECTIA FISCALA, conform art. 330 alin. (3) din Codul Fiscal", new Object[]{90D, y, null, null, 128});

      // The header row for a three-column table. The empty paragraphs at x 204 and 376 with option
      // 4 mark the column splits, and the labels then go on the same y.
      y = drawParag("", new Object[]{32D, null, 516D, null, 15});
      drawParag("", new Object[]{204D, y, null, null, 4});
      drawParag("", new Object[]{376D, y, null, null, 4});
      drawParag("Numar total facturi emise", new Object[]{65D, y});
      drawParag("Total baza de impozitare", new Object[]{240D, y});
      drawParag("Total TVA aferenta", new Object[]{410D, y});
      // The data row reuses the same x 204 and 376 split points as its header row, so the values
      // line up under their labels.
      y = drawParag("", new Object[]{32D, null, 516D, null, 15});
      drawParag(info.getValue("nr_facturi"), new Object[]{32D, y});
      drawParag(info.getValue("baza"), new Object[]{204D, y, null, null, 4});
      drawParag(info.getValue("tva"), new Object[]{376D, y, null, null, 4});

      defY -= 20;
      // drawSubHeader splits this two-part title into a first and a last row.
      drawSubHeader("FACTURI PRIMITE DUPA INSPECTIA FISCALA, conform pct. 108 alin. (6) din titlul VII din Normele|metodologice de aplicare a Legii nr. 227/2015 privind Codul Fiscal, aprobate prin Hotararea Guvernului nr. 1/2016");
      y = drawParag("", new Object[]{32D, null, 516D, null, 15});
      drawParag("", new Object[]{204D, y, null, null, 4});
      drawParag("", new Object[]{376D, y, null, null, 4});
      drawParag("Numar total facturi primite", new Object[]{65D, y});
      drawParag("Total baza de impozitare", new Object[]{240D, y});
      drawParag("Total TVA aferenta", new Object[]{410D, y});

      y = drawParag("", new Object[]{32D, null, 516D, null, 15});
      drawParag(info.getValue("nr_facturi_primite"), new Object[]{32D, y});
      drawParag(info.getValue("baza_primite"), new Object[]{204D, y, null, null, 4});
      drawParag(info.getValue("tva_primite"), new Object[]{376D, y, null, null, 4});

      defY -= 20;
      // A three-part title, so the middle line gets the 2060 variant.
      drawSubHeader("FACTURI EMISE, CONFORM ART. 11 ALIN. (6) SI (8) DIN CODUL FISCAL, DUPA INREGISTRAREA|IN SCOPURI DE TVA PENTRU OPERATIUNI EFECTUATE IN PERIOADA IN CARE CODUL DE|INREGISTRARE IN SCOPURI DE TVA A FOST ANULAT");
      y = drawParag("", new Object[]{32D, null, 516D, null, 15});
      drawParag("", new Object[]{204D, y, null, null, 4});
      drawParag("", new Object[]{376D, y, null, null, 4});
      drawParag("Numar total facturi emise", new Object[]{65D, y});
      drawParag("Total baza de impozitare", new Object[]{240D, y});
      drawParag("Total TVA aferenta", new Object[]{410D, y});
      y = drawParag("", new Object[]{32D, null, 516D, null, 15});
      drawParag(info.getValue("nr_fact_emise"), new Object[]{32D, y});
      drawParag(info.getValue("total_baza"), new Object[]{204D, y, null, null, 4});
      drawParag(info.getValue("total_tva"), new Object[]{376D, y, null, null, 4});

      // pagina noua
      defY -= 20; newPage(); defY = 800;

      // The final page starts with the unrecorded or non-deductible VAT table, again using
      // drawLine rows with value and VAT columns.
      drawSuperHeader("INFORMATII PRIVIND TVA NEEXIGIBILA SAU NEDEDUCTIBILA");
      drawSubHeader("SOLDUL TVA AFERENTA OPERATIUNILOR EFECTUATE|INCLUSIV IN ALTE PERIOADE DE RAPORTARE");
      // Three '|' parts put the row letter and amounts on the second line (cnt1 = 1). The four
      // parts of row B also give cnt1 = 1.
      drawLine("A", "Livrari de bunuri si prestari de servicii realizate a caror TVA aferenta |a ramas neexigibila, existenta in sold la sfarsitul perioadei de |raportare, ca urmare a aplicarii sistemului TVA la incasare, din care", info.getValue("valoare_a"), info.getValue("tva_a"));
      drawLine("A1", "Livrari de bunuri si prestari de servicii realizate in ultimele 6 luni/2|trimestre calendaristice", info.getValue("valoare_a1"), info.getValue("tva_a1"));
      drawLine("B", "Achizitii de bunuri si servicii realizate pentru care nu s-a exercitat|dreptul de deducere a TVA aferenta, existenta in sold la sfarsitul |perioadei de raportare, ca urmare a aplicarii art. 297 alin (2) si (3) din|Codul fiscal, din care:", info.getValue("valoare_b"), info.getValue("tva_b"));
      drawLine("B1", "Achizitii de bunuri si servicii realizate in ultimele 6 luni/2 trimestre|calendaristice", info.getValue("valoare_b1"), info.getValue("tva_b1"));

      // A three-line explanatory title, followed by a two-column table split at x 304.
      drawSubHeader(" Informatii privind valoarea totala, fara TVA, a prestarilor de servicii catre persoane neimpozabile din alte state membre| UE prevazute la art. 278 alin. (8) lit. b) din Codul fiscal, respectiv servicii de telecomunicatii, de radiodifuziune si| televiziune, precum si servicii furnizate pe cale electronica");
      y = drawParag("", new Object[]{32D, null, 516D, null, 15});
      drawParag("", new Object[]{304D, y, null, null, 4});
      drawParag("Total an precedent", new Object[]{120D, y});
      drawParag("An curent (inclusiv perioada de raportare)", new Object[]{345D, y});
      y = drawParag("", new Object[]{32D, null, 516D, null, 15});
      // Unlike the earlier invoice tables, the first value here is drawn with option 4, like the
      // second.
      drawParag(info.getValue("total_precedent"), new Object[]{32D, y, null, null, 4});
      drawParag(info.getValue("total_curent"), new Object[]{304D, y, null, null, 4});

      defY -= 20;
      y = drawParag("Nr. de evidenta a platii", new Object[]{40D});
      drawParag(info.getValue("nr_evid"), new Object[]{150D, y, 150D, null, 0x0F});
      drawParag("Suma de control", new Object[]{350D, y});
      // The control sum printed here is the same info._sumaControl that filled the totalPlata_A
      // field near the top of the form.
      drawParag(info._sumaControl, new Object[]{440D, y, 108D, null, 0x0F});

      defY -= 20;
      // Each declaration sentence is drawn at the cursor with option 0x100 and an extra sixth
      // setting of 11.
      drawParag("Prezenta declaratie constituie titlu de creanta si produce efectele juridice ale instiintarii de plata de la data", new Object[]{null, null, null, null, 0x100, 11D});
      drawParag("depunerii acesteia, in conditiile legii.", new Object[]{null, null, null, null, 0x100, 11D});
      drawParag("Sub sanctiunile aplicate faptei de fals in acte publice, declar ca datele inscrise in acest formular sunt corecte", new Object[]{null, null, null, null, 0x100, 11D});
      drawParag("si complete.", new Object[]{null, null, null, null, 0x100, 11D});

      // Records the top of the signatory box, which is closed at 432.
      defY -= 10; y1 = defY + 5;
      drawParag("Persoana care face declaratia", new Object[]{});

      // The changed defaults apply to the following calls that pass no settings. The three labels
      // stack in a column 90 wide with these options.
      defOptions = 0x01 | 0x02 | 0x04 |0x08 | 0x10; defW = 90f;
      // The y of the "Numele" row is kept, so the first declarant field and the signature box both
      // start on that row.
      y = drawParag("Numele", new Object[]{});
      drawParag("Prenumele", new Object[]{});
      drawParag("Functia", new Object[]{});

      // Moves the default column to x 130 with width 270 for the fields. Only the first field is
      // given y, and the next two follow the cursor.
      defX = 130; defW = 270;
      drawField("numeDeclar",    info._numeDeclar,    new Object[]{null, y});
      drawField("prenumeDeclar", info._prenumeDeclar, new Object[]{});
      drawField("functieDeclar", info._functieDeclar, new Object[]{});
      
      defY -= 10;
      // The signature box sits at x 400 on the "Numele" row and is three lines tall, beside the
      // declarant fields.
      drawField("signature", "semnatura si stampila", new Object[]{400D, y, 140D, 3D * defH, 0x80 | 0x20 | 0x08 | 0x04 | 0x02 | 0x01});
      drawParag("", new Object[]{32D, y1, 516D, y1 - defY + 8, 15});

      // Resets defX and defOptions so the tax-office block is not drawn with the boxed column
      // settings used above.
      defY -= 20; y1 = defY + 5; defX = 40; defOptions = 0x0;
      drawParag("Se completeaza de personalul organului fiscal", new Object[]{});
      drawParag("Organ fiscal _________________________________________________________________________", new Object[]{});
      y = drawParag("Numar inregistrare ________________________________ Data inregistrarii _____________________", new Object[]{});
      drawParag("Numele persoanei care a verificat ________________________________________________________", new Object[]{});

      defY -= 10;

      // The version label is drawn 130 wide with option 0. The field to its right holds "D300_"
      // followed by info._version.
      y = drawParag("Declaratie_Versiune", new Object[]{ null, null, 130D, null, 0x0 });
      drawField("universalCode", "D300_" + info._version, new Object[]{ 140D, y, 100D });

      drawParag("Cod M.F.P. 14.13.01.02                                                                 Numar operator de date cu caracter personal 759", new Object[]{ null, null, null, null, 0x0, 8D });

      // Closes the tax-office box that started at the y1 set in this block.
      drawParag("", new Object[]{32D, y1, 516D, y1 - defY + 8, 15});

      }
    catch (Throwable e)
    {
      // Any failure, including parse errors and null values hit by equals, ends drawing here.
      // finalizeDoc is then not called.
      return "eroare scriere PDF: " + e.toString();
    }
    // Reached only when every drawing step succeeded.
    return finalizeDoc();
  }

  public int getZipOption()
  {
    return -1;
  }

}
