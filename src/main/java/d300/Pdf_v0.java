/*
 * Lays out the Romanian VAT return (decont de TVA, form 300) as a PDF, filling it from an Info
 * object and drawing through the paragraph, field, page and document calls inherited from PdfRoot.
 * createPdf is the single path: it calls setParams and createDoc, then draws the title, the
 * identification block, and three tables across three pages, then calls finalizeDoc. The private
 * helpers build each table from a full-width band, a column-header row, sub-headers and numbered
 * rows. In indicator text, a '|' marks a manual line break, and each piece becomes its own stacked
 * row. The inherited fields defY, defX, defW, defFontS and defOptions act as a shared cursor and
 * defaults, which createPdf changes as it goes, so the order of the draw calls fixes the layout.
 */
package d300;

import dec.Info;

import pdf.PdfRoot;

/**
 * Only createPdf and getZipOption are public, and the private draw helpers rely on the cursor
 * fields that createPdf sets before it calls them.
 */
public class Pdf_v0 extends PdfRoot
{
  /**
   * Platform line separator, read once from the system properties when the class loads.
   */
  private static String _newLine = System.getProperty("line.separator");

  /**
   * Draws an empty band from x 32 to 548 (32 + 516) with option 2063, then puts the title at x 60
   * and the currency marker at x 510 on the y the band returned, so all three share one row.
   */
  private void drawSuperHeader (String val) throws Throwable
  {
  //============================================================

    double y = drawParag("", new Object[] {32d, null, 516d, null, 2063} );
    drawParag(val, new Object[] {60d, y, null, null, 128} );
    drawParag("- lei -", new Object[] {510d, y, null, null, 128} );
  }

  //----------------------------------------------

  private void drawHeader () throws Throwable
  {
  //=========================================

    double y = drawParag("", new Object[] {32d, null, 516d, null, 15} );
    // Column titles for the tables with two amounts: the row number, the indicator name, Valoare
    // at x 365 and TVA at x 484, all placed on the y of the empty full-width row drawn just
    // before.
    drawParag("Nr. crt.", new Object[] {32d, y} );
    drawParag("Denumire indicatori", new Object[] {150d, y} );
    drawParag("Valoare", new Object[] {365d, y} );
    drawParag("TVA", new Object[] {484d, y} );
  }

  //----------------------------------------------

  private void drawSubHeader (String val) throws Throwable
  {
  //============================================================

    double y = 0;
    // The pipe is escaped because split takes a regex. String.split drops trailing empty pieces,
    // so a trailing '|' adds no row, while an empty string still gives one empty row.
    String[] lines = val.split("\\|");
    int cnt = lines.length;
    int cnt1 = (cnt-1)/2;

    // Each piece draws its own empty full-width row first, and its text is placed on the y that
    // this row returns.
    for (int i=0; i<cnt; i++)
    {
      // The option code depends on where the piece sits: 2063 for a single piece, 2061 for the
      // first, 2062 for the last and 2060 for a middle one. For "a|b|c" the codes are 2061, 2060
      // and 2062.
      if (cnt==1)
        y = drawParag("", new Object[] {32d, null, 516d, null, 2063} );
      else if (i==0)
        y = drawParag("", new Object[] {32d, null, 516d, null, 2061} );
      else if (i==cnt-1)
        y = drawParag("", new Object[] {32d, null, 516d, null, 2062} );
      else
        y = drawParag("", new Object[] {32d, null, 516d, null, 2060} );
      // Sub-header text is indented to x 58 and drawn with option 128 on the row's y.
      drawParag(lines[i], new Object[] {58d, y, null, null, 128} );
    }
  }

  //----------------------------------------------

  private void drawLine (String crt, String name, String val, String tva) throws Throwable
  {
  //=======================================================================================

    double y = 0;
    // A name such as "x| y" gives two rows, and the second one keeps its leading space because
    // split does not trim.
    String[] lines = name.split("\\|");
    int cnt = lines.length;
    // The index of the middle piece, where the row number and amounts are printed: 1 or 2 pieces
    // give 0, 3 or 4 give 1, and 5 gives 2.
    int cnt1 = (cnt-1)/2;

    for (int i=0; i<cnt; i++)
    {
      // The row-border codes follow the same first, middle, last and single pattern as
      // drawSubHeader, using 13, 12, 14 and 15.
      if (cnt==1)
        y = drawParag("", new Object[] {32d, null, 516d, null, 15} );
      else if (i==0)
        y = drawParag("", new Object[] {32d, null, 516d, null, 13} );
      else if (i==cnt-1)
        y = drawParag("", new Object[] {32d, null, 516d, null, 14} );
      else
        y = drawParag("", new Object[] {32d, null, 516d, null, 12} );
      // The indicator text starts at x 58, which leaves x 32 to 58 for the row number.
      drawParag(lines[i], new Object[] {58d, y, null, null, 4} );
        
      // The value cell spans x 340 to 444 and the TVA cell spans x 444 to 548. When an amount is
      // null, 4096 is added to that cell's options (4 | 4096 = 4100), and the cell is still drawn
      // on every piece so the grid stays continuous.
      drawParag("", new Object[] {340d, y, 104d, null, 4 | (val==null?4096:0)} );
      drawParag("", new Object[] {444d, y, 104d, null, 4 | (tva==null?4096:0)} );

      // The number and amounts are printed only once, on the middle piece. With three pieces they
      // land on the second row.
      if (i==cnt1)
      {
        drawParag(crt, new Object[] {32d, y} );
        // A null amount draws no text, so that cell shows only the option it got above.
        if (val!=null)
          drawParag(val, new Object[] {340d, y} );
        if (tva!=null)
          drawParag(tva, new Object[] {444d, y} );
      }
    }
  }

  //----------------------------------------------

  private void drawHeader1 () throws Throwable
  {
  //=======================================

    double y = drawParag("", new Object[] {32d, null, 516d, null, 15} );
    // Header for the last table, which has only a TVA column. The name label moves to x 202
    // because there is no Valoare column.
    drawParag("Nr. crt.", new Object[] {32d, y} );
    drawParag("Denumire indicatori", new Object[] {202d, y} );
    drawParag("TVA", new Object[] {484d, y} );
  }

  //----------------------------------------------

  private void drawLine1 (String crt, String name, String tva) throws Throwable
  {
  //===========================================================================

    double y = 0;
    // The line breaks work as in drawLine: each piece is one row, and the number and amount go on
    // the piece at index (cnt-1)/2.
    String[] lines = name.split("\\|");
    int cnt = lines.length;
    int cnt1 = (cnt-1)/2;

    for (int i=0; i<cnt; i++)
    {
      if (cnt==1)
        y = drawParag("", new Object[] {32d, null, 516d, null, 15} );
      else if (i==0)
        y = drawParag("", new Object[] {32d, null, 516d, null, 13} );
      else if (i==cnt-1)
        y = drawParag("", new Object[] {32d, null, 516d, null, 14} );
      else
        y = drawParag("", new Object[] {32d, null, 516d, null, 12} );
      // Here the text and the TVA cell pass 10 as the third entry, where drawLine passes null and
      // 104.
      drawParag(lines[i], new Object[] {58d, y, 10d, null, 4} );
        
      drawParag("", new Object[] {444d, y, 10d, null, 4} );

      if (i==cnt1)
      {
        drawParag(crt, new Object[] {32d, y} );
        // The TVA amount is drawn without a null check, unlike drawLine, so every caller passes a
        // value.
        drawParag(tva, new Object[] {444d, y} );
      }
    }
  }

  //----------------------------------------------

  public int getZipOption () {return -1;}

  //----------------------------------------------

  public String createPdf (Info info, String pdfFile, String xmlFile, String attFile)
  {
  //================================================================================

    setParams(pdfFile, xmlFile, attFile);
    // txt first holds createDoc's message. Later it is reused as scratch text for the return type
    // and for the DA/NU answer.
    String txt = "";
  //----------------

  try {

    // createDoc must run after setParams and before any drawing. A non-empty string is treated as
    // a failure message and returned as it is, without drawing anything.
    txt = createDoc(true);
    if (txt!=null && !txt.equals("")) return txt;

    defFontS = 8.0f;

    defFontS = 14.0f;
    double y1 = 0;
    // The y of "DECONT" is kept so the form code can be placed 10 below it at x 480.
    double y = drawParag("DECONT", new Object[] {300d} );
    drawParag("DE TAXA PE VALOAREA ADAUGATA", new Object[] {210d, defY-10d} );
    drawParag("300", new Object[] {480d, y-10d, null, 25d, null, 32d} );

    defFontS = 10.0f;
    // These named fields are drawn with option 1024. totalPlata_A carries the same control sum
    // that is printed later under "Suma de control".
    drawField("d_rec", " ", new Object[] {null, null, 20d, 0d, 1024} );
    drawField("totalPlata_A", info._sumaControl, new Object[] {null, null, 20d, 0d, 1024} );

    // defY only decreases while a page fills, and it is set back to 800 after each newPage.
    // Subtracting from it adds vertical space.
    defY = defY-20;
    y1 = defY+5d;
    y = drawParag("Anul", new Object[] {220d} );
    drawField("an_r", info._an, new Object[] {255d, y, 40d, null, 15} );
    drawParag("Luna", new Object[] {300d, y} );
    drawField("luna_r", info._luna, new Object[] {335d, y, 20d, null, 15} );
    // The frame must come after the box's contents so that defY already reflects the bottom. The
    // same pattern closes every later box.
    drawParag("", new Object[] {32d, y1, 516d, y1-defY+8d, 15} );
    
    defY = defY-20;
    // Calls that pass no x after this point run with defX set to 40.
    defX = 40f;
    y1 = defY+5d;

    drawParag("DATE DE IDENTIFICARE A PERSOANEI IMPOZABILE", new Object[] {null, null, null, null, 128} );

    // The label ends with the "RO" prefix, and the cif value is drawn as a separate field at x 300
    // on the same y.
    y = drawParag("COD DE INREGISTRARE IN SCOPURI DE TVA              RO", new Object[] {} );
    drawField("cif", info._cif, new Object[] {300d, y, 100d, null, 15} );

    drawParag("DENUMIRE / NUME SI PRENUME", new Object[] {} );
    drawField("denumire", info._denumire, new Object[] {null, null, 500d, 2d*defH, 31} );

    drawParag("DOMICILIU FISCAL (judet / sector, localitate, strada, nr., bloc, scara, etaj, apartament, cod postal)", new Object[] {} );
    drawField("adresa", info._adresa, new Object[] {null, null, 500d, 3d*defH, 31} );

    defY = defY-5;
    y = drawParag("TELEFON", new Object[] {} );
    drawParag(info._telefon, new Object[] {100d, y, 100d, null, 15} );
    drawParag("FAX", new Object[] {400d, y} );
    drawParag(info._fax, new Object[] {440d, y, 100d, null, 15} );
    y = drawParag("E-MAIL", new Object[] {} );
    drawParag(info._mail, new Object[] {100d, y, 440d, null, 15} );

    drawParag("", new Object[] {32d, y1, 516d, y1-defY+8d, 15} );

    defY = defY-10;
    y = drawParag("Banca", new Object[] {null, null, 40d, null, 15} );
    // Bank and account come through getValue by key, while the identity data comes from Info
    // fields.
    drawParag(info.getValue("banca"), new Object[] {80d, y, 250d, null, 15} );
    drawParag("Cont", new Object[] {334d, y, 40d, null, 15} );
    drawParag(info.getValue("cont"), new Object[] {374d, y, 166d, null, 15} );

    defY = defY-20;
    y = drawParag("Suma de control", new Object[] {40d} );
    drawParag(info._sumaControl, new Object[] {130d, y, 100d, null, 15} );

    defY = defY-10;
    y = drawParag("PRO-RATA DE DEDUCERE %", new Object[] {40d} );
    drawParag(info.getValue("pro_rata"), new Object[] {180d, y, 40d, null, 15} );

    defY = defY-5;
    y = drawParag("Tip decont TVA", new Object[] {40d} );
    // If getValue returns null, equals throws here, and the catch turns that into the error
    // message.
    txt = info.getValue("tip_decont");
    // The one-letter codes L, T, S and A map to their printed labels. Any other value is printed
    // unchanged.
    if (txt.equals("L")) txt = "301-lunar";
    else if (txt.equals("T")) txt = "302-trimestrial";
    else if (txt.equals("S")) txt = "303-semestrial";
    else if (txt.equals("A")) txt = "304-anual";
    drawParag(txt, new Object[] {115d, y, 70d, null, 15} );

    defY = defY-20;
    // Each table section runs in this order: super-header band, column header, sub-header, then
    // the numbered rows.
    drawSuperHeader ("TAXA PE VALOAREA ADAUGATA COLECTATA");

    drawHeader ();
    drawSubHeader ("COMERT INTRACOMUNITAR SI IN AFARA UE");

    // Rows that have only a base amount pass a null TVA, so the TVA cell gets the extra 4096
    // option and stays empty.
    drawLine ("1",  "Livrari intracomunitare de bunuri, scutitie conform art. 143 alin. (2)| lit. a) si d) din Codul fiscal",
              info.getValue("R1_1"), null);
    drawLine ("2",  "Regularizari livrari intracomunitare scutitie conform art. 143 alin. (2)| lit. a) si d) din Codul fiscal",
              info.getValue("R2_1"), null);
    drawLine ("3",  "Livrari de bunuri sau prestari de servicii pentru care locul livrarii/|locul prestarii este in afara Romaniei (in UE sau in afara UE),| precum si livrari intracomunitare de bunuri scutite conform art. 143| alin. (2) lit b) si c) din Codul fiscal, din care:",
              info.getValue("R3_1"), null);
    drawLine ("3.1", "Prestari de servicii intracomunitare care nu beneficiaza de scutire in| statul membru in care taxa este datorata",
              info.getValue("R3_1_1"), null);
    drawLine ("4",  "Regularizari privind prestarile de servicii intracomunitare care nu| beneficiaza de scutire in statul membru in care taxa este datorata",
              info.getValue("R4_1"), null);
    drawLine ("5",  "Achizitii intracomunitare de bunuri pentru care cumparatorul este| obligat la plata TVA (taxare inversa), din care:",
              info.getValue("R5_1"), info.getValue("R5_2"));
    drawLine ("5.1", "Achizitii intracomunitare pentru care cumparatorul este obligat la| plata TVA (taxare inversa), iar furnizorul este inregistrat in scopuri| de TVA in statul membru din care a avut loc livrarea intracomunitara",
              info.getValue("R5_1_1"), info.getValue("R5_1_2"));
    drawLine ("6",  "Regularizari privind achizitiile intracomunitare de bunuri pentru care| cumparatorul este obligat la plata TVA (taxare inversa)",
              info.getValue("R6_1"), info.getValue("R6_2"));
    drawLine ("7",  "Achizitii de bunuri, altele decat cele de la rd. 5 si 6 si achizitii de| servicii pentru care beneficiarul din Romania este obligat la plata| TVA (taxare inversa), din care:",
              info.getValue("R7_1"), info.getValue("R7_2"));
    drawLine ("7.1", "Achizitii de servicii intracomunitare pentru care beneficiarul este| obligat la plata TVA (taxare inversa), din care:",
              info.getValue("R7_1_1"), info.getValue("R7_1_2"));

    // The page breaks in the middle of the collected-tax table. Rows resume at defY 800 with no
    // header redrawn, so row 7.1.1 continues the same table.
    newPage ();
    defY = 800f;
    drawLine ("7.1.1", "Achizitii de servicii intracomunitare pentru care beneficiarul este| obligat la plata TVA (taxare inversa), iar prestatorul este inregistrat| in scopuri de TVA in statul membru din care se efectueaza prestarea| de servicii",
              info.getValue("R7_1_1_1"), info.getValue("R7_1_1_2"));
    drawLine ("8",  "Regularizari privind achizitii de servicii intracomunitare pentru care| beneficiarul este obligat la plata TVA (taxare inversa)",
              info.getValue("R8_1"), info.getValue("R8_2"));

    // A second sub-header inside the same table. It has no '|', so it becomes one row with code
    // 2063.
    drawSubHeader ("LIVRARI DE BUNURI/PRESTARI DE SERVICII IN INTERIORUL TARII SI EXPORTURI");

    drawLine ("9",  "Livrari de bunuri si prestari de servicii taxabile cu cota 24%", 
              info.getValue("R9_1"), info.getValue("R9_2"));
    drawLine ("10",  "Livrari de bunuri si prestari de servicii taxabile cu cota 9%", 
              info.getValue("R10_1"), info.getValue("R10_2"));
    drawLine ("11",  "Livrari de bunuri taxabile cu cota 5%", 
              info.getValue("R11_1"), info.getValue("R11_2"));
    drawLine ("12",  "Achizitii de bunuri si servicii supuse masurilor de simplificare pentru| care beneficiarul este obligat la plata TVA (taxare inversa)", 
              info.getValue("R12_1"), info.getValue("R12_2"));
    drawLine ("13",  "Livrari de bunuri si prestari de servicii scutite cu drept de deducere,| altele decat cele de la rd. 1-3, si operatiuni supuse masurilor de| simplificare", 
              info.getValue("R13_1"), null);
    drawLine ("14",  "Livrari de bunuri si prestari de servicii scutite fara drept de deducere", 
              info.getValue("R14_1"), null);
    drawLine ("15",  "Regularizari taxa colectata", 
              info.getValue("R15_1"), info.getValue("R15_2"));
    drawLine ("16",  "TOTAL TAXA COLECTATA (suma de la rd. 1 pana la rd. 15, cu| exceptia celor de la rd. 3.1, 5.1, 7.1 si 7.1.1)", 
              info.getValue("R16_1"), info.getValue("R16_2"));

    drawSuperHeader ("TAXA PE VALOAREA ADAUGATA DEDUCTIBILA");

    drawHeader ();
    // This sub-header contains a '|', so it takes two rows, with codes 2061 and 2062.
    drawSubHeader ("ACHIZITII INTRACOMUNITARE DE BUNURI SI ALTE ACHIZITII DE BUNURI SI SERVICII| IMPOZABILE IN ROMANIA");

    drawLine ("17", "Achizitii intracomunitare de bunuri pentru care cumparatorul este| obligat la plata TVA (taxare inversa), din care:", 
              info.getValue("R17_1"), info.getValue("R17_2"));
    drawLine ("17.1", "Achizitii intracomunitare pentru care cumparatorul este obligat la| plata TVA (taxare inversa), iar furnizorul este inregistrat in scopuri| de TVA in statul membru din care a avut loc livrarea", 
              info.getValue("R17_1_1"), info.getValue("R17_1_2"));
    drawLine ("18", "Regularizari privind achizitiile intracomunitare de bunuri pentru care| cumparatorul este obligat la plata TVA (taxare inversa)", 
              info.getValue("R18_1"), info.getValue("R18_2"));
    drawLine ("19", "Achizitii de bunuri, altele decat cele de la rd. 17 si 18, si achizitii de| servicii pentru care beneficiarul din Romania este obligat la plata| TVA (taxare inversa), din care:", 
              info.getValue("R19_1"), info.getValue("R19_2"));
    drawLine ("19.1", "Achizitii de servicii intracomunitare pentru care beneficiarul este| obligat la plata TVA (taxare inversa), din care:", 
              info.getValue("R19_1_1"), info.getValue("R19_1_2"));
    drawLine ("19.1.1", "Achizitii de servicii intracomunitare pentru care beneficiarul este| obligat la plata TVA (taxare inversa), iar prestatorul este inregistrat| in scopuri de TVA in statul membru din care se efectueaza prestarea| de servici", 
              info.getValue("R19_1_1_1"), info.getValue("R19_1_1_2"));
    drawLine ("20", "Regularizari privind achizitii de servicii intracomunitare pentru care| beneficiarul din Romania este obligat la plata TVA (taxare inversa)", 
              info.getValue("R20_1"), info.getValue("R20_2"));

    drawSubHeader ("ACHIZITII DE BUNURI/SERVICII IN INTERIORUL TARII SI IMPORTURI, ACHIZITII| INTRACOMUNITARE, SCUTITE SAU NEIMPOZABILE");

    drawLine ("21", "Achizitii de bunuri si servicii taxabile cu cota de 24%", 
              info.getValue("R21_1"), info.getValue("R21_2"));
    drawLine ("22", "Achizitii de bunuri si servicii taxabile cu cota de 9%", 
              info.getValue("R22_1"), info.getValue("R22_2"));
    drawLine ("23", "Achizitii de bunuri taxabile cu cota de 5%", 
              info.getValue("R23_1"), info.getValue("R23_2"));
    drawLine ("24", "Achizitii de bunuri si servicii scutite de taxa sau neimpozabile, din| care:", 
              info.getValue("R24_1"), null);
    drawLine ("24.1", "Achizitii de servicii intracomunitare scutite de taxa", 
              info.getValue("R24_1_1"), null);
    drawLine ("25", "TOTAL TAXA DEDUCTIBILA ( suma de la rd. 17 pana la rd. 23,| cu exceptia celor de la rd. 17.1, 19.1 si 19.1.1)", 
              info.getValue("R25_1"), info.getValue("R25_2"));
    // Rows 26, 27, 29 and 30 pass a null value, so only the TVA column is printed for them.
    drawLine ("26", "SUB-TOTAL TAXA DEDUSA CONFORM ART. 145 SI 145^1 SAU| ART. 147 SI 145^1", 
              null, info.getValue("R26_2"));
    drawLine ("27", "TVA efectiv restituita cumparatorilor straini, inclusiv comisionul| unitatilor autorizate", 
              null, info.getValue("R27_2"));
    drawLine ("28", "Regularizari taxa dedusa", 
              info.getValue("R28_1"), info.getValue("R28_2"));
    drawLine ("29", "Ajustari conform pro-rata / ajustari pentru bunurile de capital", 
              null, info.getValue("R29_2"));
    drawLine ("30", "TOTAL TAXA DEDUSA (rd. 26 + rd. 27 + rd. 28 + rd. 29)", 
              null, info.getValue("R30_2"));

    // A third page opens for the regularisation table, and defY is again set to 800 by hand.
    newPage ();
    defY = 800f;
    drawSuperHeader ("REGULARIZARI CONFORM ART. 147^3 DIN CODUL FISCAL");

    // This table uses the header and row helpers that have only a TVA column.
    drawHeader1 ();

    drawLine1 ("31", "Suma negativa a TVA in perioada de raportare (rd. 30 - rd. 16)", info.getValue("R31_2"));
    drawLine1 ("32", "Taxa de plata in perioada de raportare (rd. 16 - rd. 30)", info.getValue("R32_2"));
    drawLine1 ("33", "Soldul TVA de plata din decontul perioadei fiscale precedente (rd. 39 din decontul perioadei| fiscale precedente) neachitate pana la data depunerii decontului de TVA", info.getValue("R33_2"));
    drawLine1 ("34", "Diferente de TVA de plata stabilite de organele de inspectie fiscala prin decizie comunicata| si neachitate pana la data depunerii decontului de TVA)", info.getValue("R34_2"));
    drawLine1 ("35", "TVA de plata cumulat (rd. 32 + rd. 33 + rd. 34)", info.getValue("R35_2"));
    drawLine1 ("36", "Soldul sumei negative a TVA reportate din perioada precedenta pentru care nu s-a solicitat| rambursare (rd. 40 din decontul perioadei fiscale precedente)", info.getValue("R36_2"));
    drawLine1 ("37", "Diferente negative de TVA stabilite de organele de inspectie fiscala prin decizie comunicata| pana la data depunerii decontului de TVA", info.getValue("R37_2"));
    drawLine1 ("38", "Suma negativa a TVA cumulate (rd. 31 + rd. 36 + rd. 37)", info.getValue("R38_2"));
    drawLine1 ("39", "Sold TVA de plata la sfarsitul perioadei de raportare (rd. 35 - rd. 38)", info.getValue("R39_2"));
    drawLine1 ("40", "Soldul sumei negative de TVA la sfarsitul perioadei de raportare (rd. 38 - rd. 35)", info.getValue("R40_2"));

    defY = defY-10;
    drawParag("Cod CAEN al activitatii preponderente efectiv desfasurate in perioada de raportare:", new Object[] {120d} );
    drawParag(info.getValue("caen"), new Object[] {40d, null, 500d, null, 15} );

    defY = defY-10;
    y = drawParag("Solicitati rambursarea soldului sumei negative de TVA?", new Object[] {40d} );
    // Only "D" prints DA, and any other value prints NU. A null value throws and ends in the
    // catch.
    if (info.getValue("solicit_ramb").equals("D")) txt = "DA";
    else txt = "NU";
    drawParag(txt, new Object[] {290d, y, 20d, null, 15} );

    defY = defY-10;
    // Header band for the invoice summary, drawn like drawSuperHeader but with the title at x 90
    // and no currency marker.
    y = drawParag("", new Object[] {32d, null, 516d, null, 2063} );
    drawParag("FACTURI EMISE DUPA INSPECTIA FISCALĂ, conform art. 159 alin. (3) din Codul Fiscal", 
      new Object[] {90d, y, null, null, 128} );

    // The cells at x 204 and 376 divide the 32 to 548 span into three columns, each 172 wide. The
    // labels are then placed inside each column.
    y = drawParag("", new Object[] {32d, null, 516d, null, 15} );
    drawParag("", new Object[] {204d, y, null, null, 4});
    drawParag("", new Object[] {376d, y, null, null, 4});
    drawParag("Numar total facturi emise", new Object[] {65d, y} );
    drawParag("Total baza de impozitare", new Object[] {240d, y} );
    drawParag("Total TVA aferenta", new Object[] {410d, y} );

    y = drawParag("", new Object[] {32d, null, 516d, null, 15} );
    // The data row repeats the same three-column split, with the count starting at x 32.
    drawParag(info.getValue("nr_facturi"), new Object[] {32d, y} );
    drawParag(info.getValue("baza"), new Object[] {204d, y, null, null, 4} );
    drawParag(info.getValue("tva"), new Object[] {376d, y, null, null, 4} );

    defY = defY-20;
    y = drawParag("Nr. de evidenta a platii", new Object[] {40d} );
    drawParag(info.getValue("nr_evid"), new Object[] {140d, y, 140d, null, 15} );

    defY = defY-20;
    // Each legal sentence is split across two paragraphs, so the break points are fixed in these
    // strings.
    drawParag("Prezenta declaratie constituie titlu de creanta si produce efectele juridice ale instiintarii de plata de la data", new Object[] {null, null, null, null, 256, 11d} );
    drawParag("depunerii acesteia, in conditiile legii.", new Object[] {null, null, null, null, 256, 11d} );

    drawParag("Sub sanctiunile aplicate faptei de fals in acte publice, declar ca datele inscrise in acest formular sunt corecte", new Object[] {null, null, null, null, 256, 11d} );
    drawParag("si complete.", new Object[] {null, null, null, null, 256, 11d} );

    defY = defY-10;

    y1 = defY+5d;
    drawParag("Persoana care face declaratia", new Object[] {} );

    // defOptions 31 and defW 90 become the defaults for the three labels, which pass empty arrays.
    defOptions = 31;
    defW = 90f;
    y = drawParag("Numele", new Object[] {} );
    drawParag("Prenumele", new Object[] {} );
    drawParag("Functia", new Object[] {} );
    // The defaults are switched to x 130 and width 270 before the three fields, so they form a
    // column to the right of the labels.
    defX = 130f;
    defW = 270f;
    // The first field takes the y of the "Numele" row, so the fields start level with the labels.
    // The next two pass empty arrays.
    drawField("numeDeclar", info._numeDeclar, new Object[] {null, y} );
    drawField("prenumeDeclar", info._prenumeDeclar, new Object[] {} );
    drawField("functieDeclar", info._functieDeclar, new Object[] {} );

    defY = defY-10;
    // The signature field is placed at x 400 on that same "Numele" y and is three lines high. The
    // defY step above moves the bottom of the closing frame down by 10.
    drawField("signature", "semnatura si stampila", new Object[] {400d, y, 140d, 3d*defH, 175} );

    drawParag("", new Object[] {32d, y1, 516d, y1-defY+8d, 15} );

    defY = defY-20;
    y1 = defY+5d;
    defX = 40f;
    // defOptions goes back to 0 so the fiscal-office paragraphs do not inherit 31.
    defOptions = 0;
    drawParag("Se completeaza de personalul organului fiscal", new Object[] {} );
    drawParag("Organ fiscal _________________________________________________________________________", new Object[] {} );
    y = drawParag("Numar inregistrare ________________________________ Data inregistrarii _____________________", new Object[] {} );
    drawParag("Numele persoanei care a verificat ________________________________________________________", new Object[] {} );

    defY = defY-10;
    // The label takes width 130 and option 0, and the version field follows it at x 140 on the
    // same row.
    y = drawParag("Declaratie_Versiune", new Object[] {null, null, 130d, null, 0} );
    // The code is "D300_" joined with the version, so version "2" gives "D300_2".
    drawField("universalCode", "D300_"+info._version, new Object[] {140d, y, 100d} );
    drawParag("Cod M.F.P. 14.13.01.02/f                                                               Numar operator de date cu caracter personal 759", 
                   new Object[] {null, null, null, null, 0, 8d} );
    drawParag("", new Object[] {32d, y1, 516d, y1-defY+8d, 15} );
  }
  catch (Throwable e)
  {
    // Any throwable from the drawing, such as a null coming back from Info, ends here. finalizeDoc
    // is skipped and the message carries the exception text.
    return "eroare scriere PDF: "+e.toString();
  }

    // finalizeDoc runs only after the whole form has been drawn without an exception, and its
    // result is what createPdf returns.
    return finalizeDoc ();
  }
}

//****************************************************************************************
