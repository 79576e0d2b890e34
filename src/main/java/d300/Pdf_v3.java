/*
 * Renders a fixed VAT return form as a PDF, drawing Romanian labels together with values read from
 * an Info object. createPdf is the only entry point: it calls setParams, then createDoc, then
 * draws the form's sections from top to bottom, and finally returns finalizeDoc's result, or an
 * error string if anything throws. The private helpers draw section banners, column headers and
 * multi-row table lines. All drawing goes through the inherited drawParag and drawField calls and
 * the shared cursor fields defX, defY, defW, defOptions and defFontS, so the order of the calls
 * decides the layout.
 */
package d300;

import dec.Info;

import pdf.PdfRoot;

/**
 * Subclass of PdfRoot that reuses its drawing calls and its default-position fields; it keeps no
 * per-document state of its own besides the static separator below.
 */
public class Pdf_v3 extends PdfRoot {
    /**
     * The platform line separator, read once when the class is loaded.
     */
    private static String _newLine;
    static {
        _newLine = System.getProperty("line.separator");
    }
//-----------------------------------------------------------------------------------------------------------------------
    private void drawSuperHeader(String txt) throws Throwable {
        // An empty paragraph spanning 32 to 548 draws the banner cell first, and the value it
        // returns is passed as the second entry of the two text calls so they land on the same row
        // as the cell.
        double y1 = drawParag("", new Object[]{32d, null, 516d, null, 2063});
        // The caption sits at x 60 and the units label "- lei -" sits at x 520, both with option
        // 128 and both on row y1.
        drawParag(txt, new Object[]{60d, y1, null, null, 128});
        drawParag("- lei -", new Object[]{520d, y1, null, null, 128});
    }
//-----------------------------------------------------------------------------------------------------------------------
    private void drawHeader() throws Throwable {
        // Draws the full-width cell with option 15, then places the four column titles on that
        // cell's row at x 32, 150, 365 and 484; these x values line up with the columns that
        // drawLine uses.
        double y1 = drawParag("", new Object[]{32d, null, 516d, null, 15});
        drawParag("Nr. crt.", new Object[]{32d, y1});
        drawParag("Denumire indicatori", new Object[]{150d, y1});
        drawParag("Valoare", new Object[]{365d, y1});
        drawParag("TVA", new Object[]{484d, y1});
    }
//-----------------------------------------------------------------------------------------------------------------------
    private void drawSubHeader(String txt) throws Throwable {
        // Each '|'-separated piece becomes its own row. Because String.split drops trailing empty
        // pieces, a trailing '|' adds no extra row.
        String[] ll = txt.split("\\|");
        int cnt = ll.length;
        int cnt1 = (cnt-1)/2;
        double y1 = 0;
        // The option chosen for the background cell depends on where the row falls: 2063 when
        // there is a single row, 2061 for the first row, 2062 for the last row and 2060 for the
        // rows between. For "A|B", row 0 gets 2061 and row 1 gets 2062.
        for (int i = 0; i < cnt; i++) {
            if (cnt == 1) {
                y1 = drawParag("", new Object[]{32d, null, 516d, null, 2063});
            } else if (i == 0) {
                y1 = drawParag("", new Object[]{32d, null, 516d, null, 2061});
            } else if (i == cnt-1) {
                y1 = drawParag("", new Object[]{32d, null, 516d, null, 2062});
            } else {
                y1 = drawParag("", new Object[]{32d, null, 516d, null, 2060});
            }
            // The text starts at x 58 and uses option 128, drawn on the row that the cell just
            // returned.
            drawParag(ll[i], new Object[]{58d, y1, null, null, 128});
        }
    }
//-----------------------------------------------------------------------------------------------------------------------
    // text rows are separated by '|'; row number and values are written on the middle row
    private void drawLine(String crt, String txt, String val, String tva) throws Throwable {
        // Splitting on '|' gives one table row per piece; the pieces in the callers' strings
        // already hold their own leading spaces, which are kept as written.
        String[] ll = txt.split("\\|");
        int cnt = ll.length;
        // cnt1 is the index of the middle row, rounded down. Four pieces give (4-1)/2 = 1, three
        // pieces give 1, and a single piece gives 0, so one-row lines put everything on row 0.
        int cnt1 = (cnt-1)/2;
        double y1 = 0;
        for (int i = 0; i < cnt; i++) {
            // The same first, middle, last and single-row split as in drawSubHeader, but with
            // options 13, 12, 14 and 15. That lets a multi-row item read as one merged cell.
            if (cnt == 1) {
                y1 = drawParag("", new Object[]{32d, null, 516d, null, 15});
            } else if (i == 0) {
                y1 = drawParag("", new Object[]{32d, null, 516d, null, 13});
            } else if (i == cnt-1) {
                y1 = drawParag("", new Object[]{32d, null, 516d, null, 14});
            } else {
                y1 = drawParag("", new Object[]{32d, null, 516d, null, 12});
            }
            drawParag(ll[i], new Object[]{58d, y1, null, null, 4});
            // The value and VAT cells, each 104 wide at x 340 and x 444, are drawn on every row so
            // their borders run the full height of the item. A null value adds 4096 to that cell's
            // option and also skips its text further down.
            drawParag("", new Object[]{340d, y1, 104d, null, 4 | (val == null ? 4096 : 0)});
            drawParag("", new Object[]{444d, y1, 104d, null, 4 | (tva == null ? 4096 : 0)});
            // The number and the amounts are written only once, on row cnt1. Callers pass null for
            // a column that the form leaves empty, for example the VAT column of rows 1 to 4.
            if (i == cnt1) {
                drawParag(crt, new Object[]{32d, y1});
                if (val != null) drawParag(val, new Object[]{340d, y1});
                if (tva != null) drawParag(tva, new Object[]{444d, y1});
            }
        }
    }
//-----------------------------------------------------------------------------------------------------------------------
    private void drawHeader1() throws Throwable {
        // Header for the settlement section, which has only a number column, a description column
        // and a VAT column; the description title moves to x 202 because there is no value column.
        double y1 = drawParag("", new Object[]{32d, null, 516d, null, 15});
        drawParag("Nr. crt.", new Object[]{32d, y1});
        drawParag("Denumire indicatori", new Object[]{202d, y1});
        drawParag("TVA", new Object[]{484d, y1});
    }
//-----------------------------------------------------------------------------------------------------------------------
    private void drawLine1(String crt, String txt, String tva) throws Throwable {
        // Uses the same splitting, middle-row choice and row-cell options as drawLine, but with
        // only a text column and a VAT column.
        String[] ll = txt.split("\\|");
        int cnt = ll.length;
        int cnt1 = (cnt-1)/2;
        double y1 = 0;
        for (int i = 0; i < cnt; i++) {
            if (cnt == 1) {
                y1 = drawParag("", new Object[]{32d, null, 516d, null, 15});
            } else if (i == 0) {
                y1 = drawParag("", new Object[]{32d, null, 516d, null, 13});
            } else if (i == cnt-1) {
                y1 = drawParag("", new Object[]{32d, null, 516d, null, 14});
            } else {
                y1 = drawParag("", new Object[]{32d, null, 516d, null, 12});
            }
            // The text and VAT cells here pass a width of 10 instead of 104. The tva text is drawn
            // on the middle row without a null check, unlike drawLine.
            drawParag(ll[i], new Object[]{58d, y1, 10d, null, 4});
            drawParag("", new Object[]{444d, y1, 10d, null, 4});
            if (i == cnt1) {
                drawParag(crt, new Object[]{32d, y1});
                drawParag(tva, new Object[]{444d, y1});
            }
        }
    }
//-----------------------------------------------------------------------------------------------------------------------
    public String createPdf(Info info, String pdfFile, String xmlFile, String attFile) {
        // dy holds the row value returned by the most recent label so that fields can be placed
        // beside it; dy1 records the top of a block so a border can be drawn around the block
        // afterwards.
        double dy,dy1;
        // The three file paths must be handed to the base class before createDoc runs.
        setParams(pdfFile,xmlFile,attFile);
        try {
            // A non-null, non-empty result from createDoc stops the work at once and is returned
            // as the error; nothing has been drawn at that point.
            String err = createDoc(true); if (err!=null && !err.equals("")) return err;
            String txt = "";
            String txt1;
//-----------------------------------------------------------------------------------------------------------------------
            defFontS = 8; defFontS = 14;
            dy = drawParag("DECONT",            new Object[]{300d});
            // The subtitle is placed at defY minus 10, measured from the cursor left by the title,
            // so it sits just under "DECONT".
            drawParag(         "DE TAXA PE VALOAREA ADAUGATA", new Object[]{210d,defY-10d});
            // The form number is drawn 10 below the title row returned as dy, with 25 as its
            // fourth entry and 32 as its sixth.
            drawParag("300",                                new Object[]{480d,dy-10,null,25d,null,32d});
            defFontS = 10;
            // Two fields without visible labels, 20 wide with a zero fourth entry and option 1024.
            // The second carries the same control sum that is printed again on the last page.
            drawField("d_rec", " ", new Object[]{null,null,20d,0d,1024});
            drawField("totalPlata_A", info._sumaControl, new Object[]{null,null,20d,0d,1024});
            // defY moves down 20, and dy1 is set 5 above the new cursor to mark the top of the box
            // that the call with a computed height closes later.
            defY -= 20; dy1 = defY+5;
            dy = drawParag("Anul", new Object[]{220d});
            drawField("an_r", info._an, new Object[]{255d,dy,40d,null,15});
            drawParag("Luna", new Object[]{300d, dy});
            drawField("luna_r", info._luna, new Object[]{335d,dy,20d,null,15});
//-----------------------------------------------------------------------------------------------------------------------
            defY -= 5;
            dy = drawParag("Se bifeaza daca se aplica metoda simplificata pentru operatiuni interne", new Object[]{170d});
            txt = " ";
            // Only the exact value 1 puts an X in the box. Long.parseLong throws
            // NumberFormatException on a null or non-numeric value, and the catch block then turns
            // that into the returned error string.
            if (Long.parseLong(info.getValue("bifa_interne"))==1) {txt = "X";}
            drawField("bifa_interne", txt, new Object[]{140d,dy,20d,null,15});
//-----------------------------------------------------------------------------------------------------------------------
            drawParag("Temeiul legal pentru depunerea decontului de taxa pe valoarea adaugata dupa anularea rezervei verificarii ulterioare:", new Object[]{50d});
            dy = drawParag("cf art. 105 alin. (6) lit. b) din Legea nr. 207/2015 privind Codul de procedura fiscala, cu modificarile", new Object[]{75d});
            txt = " ";
            // Unlike the box above, any non-zero number ticks this one, so both 1 and 2 produce an
            // X.
            if (Long.parseLong(info.getValue("temei"))!=0) {txt = "X";}
            drawField("temei", txt, new Object[]{50d,dy,20d,null,15});
            drawParag("si completarile ulterioare", new Object[]{75d});
            // Closes the box that began at dy1. Its height is the distance the cursor moved plus
            // 8. For example, with dy1 at 705 and defY now at 600, the height is 105 + 8 = 113.
            // The call has to come after the box's content so that defY already shows where the
            // content ends.
            drawParag("", new Object[]{32d, dy1, 516d, (dy1-defY)+8, 15});
//-----------------------------------------------------------------------------------------------------------------------
            defY -= 20;
            // From here the calls with empty option arrays start at defX 40 until defX is changed
            // again for the declarant's fields.
            defX = 40;
            dy1 = defY+5;
            drawParag("DATE DE IDENTIFICARE A PERSOANEI IMPOZABILE", new Object[]{null,null,null,null,128});
            dy = drawParag("COD DE INREGISTRARE IN SCOPURI DE TVA              RO", new Object[]{});
            drawField("cif", info._cif, new Object[]{300d,dy,100d,null,15});
            drawParag("DENUMIRE / NUME SI PRENUME", new Object[]{});
            // The name and address fields are 500 wide and 2 and 3 times defH tall, so a long name
            // or address can wrap within a fixed space.
            drawField("denumire", info._denumire, new Object[]{null,null,500d,2d*defH,31});
            drawParag("DOMICILIU FISCAL (judet / sector, localitate, strada, nr., bloc, scara, etaj, apartament, cod postal)", new Object[]{});
            drawField("adresa", info._adresa, new Object[]{null,null,500d,3d*defH,31});
            defY -= 5;
            dy = drawParag("TELEFON", new Object[]{});
            drawParag(info._telefon, new Object[]{100d,dy,100d,null,15});
            drawParag("FAX", new Object[]{400d,dy});
            drawParag(info._fax, new Object[]{440d,dy,100d,null,15});
            dy = drawParag("E-MAIL", new Object[]{});
            drawParag(info._mail, new Object[]{100d,dy,440d,null,15});
            // Same box-closing step as before, this time around the identification block that
            // began at the dy1 set just above.
            drawParag("", new Object[]{32d, dy1, 516d, (dy1-defY)+8, 15});
//-----------------------------------------------------------------------------------------------------------------------
            defY -= 10;
            dy = drawParag("Banca",                     new Object[]{null,null,40d,null,15});
            drawParag(info.getValue("banca"),           new Object[]{80d,dy,250d,null,15});
            drawParag("Cont",                           new Object[]{334d,dy,40d,null,15});
            drawParag(info.getValue("cont"),            new Object[]{374d,dy,166d,null,15});
//-----------------------------------------------------------------------------------------------------------------------
            defY -= 20;
            dy = drawParag("PRO-RATA DE DEDUCERE %",                    new Object[]{40d});
            drawParag(info.getValue("pro_rata"),        new Object[]{180d,dy,40d,null,15});
//-----------------------------------------------------------------------------------------------------------------------
            defY -= 5;
            dy = drawParag("Tip decont TVA",                            new Object[]{40d});
            // The one-letter codes L, T, S and A are turned into the printed form numbers 301 to
            // 304. Any other value is printed as read, and a null value would make equals throw
            // and end in the error string.
            txt = info.getValue("tip_decont");
            if (txt.equals("L")) {txt = "301-lunar";}
            else if (txt.equals("T")) {txt = "302-trimestrial";}
            else if (txt.equals("S")) {txt = "303-semestrial";}
            else if (txt.equals("A")) {txt = "304-anual";}
            drawParag(txt,                  new Object[]{115d,dy,70d,null,15});
//-----------------------------------------------------------------------------------------------------------------------
//-----------------------------------------------------------------------------------------------------------------------
            defY -= 20;
            // Each table section follows the same order: banner, column header, subheading, then
            // the numbered lines. The totals such as row 17 are taken from info as given, and
            // nothing in this class adds rows together.
            drawSuperHeader("TAXA PE VALOAREA ADAUGATA COLECTATA");
            drawHeader();
            drawSubHeader("COMERT INTRACOMUNITAR SI IN AFARA UE");
            drawLine("1", "Livrari intracomunitare de bunuri, scutite conform art. 294 alin.(2)|lit.a) si d) din Codul fiscal", info.getValue("R1_1"), null);
            drawLine("2", "Regularizari livrari intracomunitare scutite conform art. 294 alin.(2)|lit.a) si d) din Codul fiscal", info.getValue("R2_1"), null);
            drawLine("3", "Livrari de bunuri sau prestari de servicii pentru care locul livrarii/|locul prestarii este in afara Romaniei (in UE sau in afara UE),|precum si livrari intracomunitare de bunuri, scutite conform|art. 294 alin.(2) lit.b) si c) din Codul fiscal, din care:", info.getValue("R3_1"), null);
            drawLine("3.1", "Prestari de servicii intracomunitare care nu beneficiaza de scutire in| statul membru in care taxa este datorata", info.getValue("R3_1_1"), null);
            drawLine("4", "Regularizari privind prestarile de servicii intracomunitare care nu| beneficiaza de scutire in statul membru in care taxa este datorata", info.getValue("R4_1"), null);
            drawLine("5", "Achizitii intracomunitare de bunuri pentru care cumparatorul este| obligat la plata TVA (taxare inversa), din care:", info.getValue("R5_1"), info.getValue("R5_2"));
            drawLine("5.1", "Achizitii intracomunitare pentru care cumparatorul este obligat la| plata TVA (taxare inversa), iar furnizorul este inregistrat in scopuri| de TVA in statul membru din care a avut loc livrarea| intracomunitara", info.getValue("R5_1_1"), info.getValue("R5_1_2"));
            drawLine("6", "Regularizari privind achizitiile intracomunitare de bunuri pentru care| cumparatorul este obligat la plata TVA (taxare inversa)", info.getValue("R6_1"), info.getValue("R6_2"));
            drawLine("7", "Achizitii de bunuri, altele decat cele de la rd. 5 si 6 si achizitii de| servicii pentru care beneficiarul din Romania este obligat la plata| TVA (taxare inversa), din care:", info.getValue("R7_1"), info.getValue("R7_2"));
            drawLine("7.1", "Achizitii de servicii intracomunitare pentru care beneficiarul este| obligat la plata TVA (taxare inversa)", info.getValue("R7_1_1"), info.getValue("R7_1_2"));
            // Page breaks sit at fixed points in the sequence instead of being worked out from the
            // space left. After each break, defY is reset to 800 so drawing starts again from the
            // top of the new page.
            newPage(); defY = 800;
//-----------------------------------------------------------------------------------------------------------------------
            drawLine("8", "Regularizari privind achizitii de servicii intracomunitare pentru care| beneficiarul este obligat la plata TVA (taxare inversa)", info.getValue("R8_1"), info.getValue("R8_2"));
            drawSubHeader("LIVRARI DE BUNURI/PRESTARI DE SERVICII IN INTERIORUL TARII SI EXPORTURI");
            drawLine("9", "Livrari de bunuri si prestari de servicii taxabile cu cota 20%", info.getValue("R9_1"), info.getValue("R9_2"));
            drawLine("10", "Livrari de bunuri si prestari de servicii taxabile cu cota 9%", info.getValue("R10_1"), info.getValue("R10_2"));
            drawLine("11", "Livrari de bunuri taxabile cu cota 5%", info.getValue("R11_1"), info.getValue("R11_2"));
            drawLine("12", "Achizitii de bunuri si servicii supuse masurilor de simplificare pentru| care beneficiarul este obligat la plata TVA (taxare inversa), din care", info.getValue("R12_1"), info.getValue("R12_2"));
            drawLine("12.1", "Achizitii de bunuri si servicii, taxabile cu cota 20%", info.getValue("R12_1_1"), info.getValue("R12_1_2"));
            drawLine("12.2", "Achizitii de bunuri, taxabile cu cota 9%", info.getValue("R12_2_1"), info.getValue("R12_2_2"));
            drawLine("12.3", "Achizitii de bunuri, taxabile cu cota 5%", info.getValue("R12_3_1"), info.getValue("R12_3_2"));
            drawLine("13", "Livrari de bunuri si prestari de servicii supuse masurilor de| simplificare (taxare inversa)", info.getValue("R13_1"), null);
            drawLine("14", "Livrari de bunuri si prestari de servicii scutite cu drept de deducere,| altele decat cele de la rd. 1-3", info.getValue("R14_1"), null);
            drawLine("15", "Livrari de bunuri si prestari de servicii scutite fara drept de deducere", info.getValue("R15_1"), null);
            drawLine("16", "Regularizari taxa colectata", info.getValue("R16_1"), info.getValue("R16_2"));
            // Row 17 is read straight from R17_1 and R17_2; the sum described in its label is not
            // checked here.
            drawLine("17", "TOTAL TAXA COLECTATA (suma de la rd. 1 pana la rd. 16, cu| exceptia celor de la rd. 3.1, 5.1, 7.1, 12.1, 12.2, 12.3)", info.getValue("R17_1"), info.getValue("R17_2"));
//-----------------------------------------------------------------------------------------------------------------------
            drawSuperHeader("TAXA PE VALOAREA ADAUGATA DEDUCTIBILA");
            drawHeader();
            // The '|' splits the long subheading into two banner rows, which then use the
            // first-row and last-row options.
            drawSubHeader("ACHIZITII INTRACOMUNITARE DE BUNURI SI ALTE ACHIZITII DE BUNURI SI SERVICII| IMPOZABILE IN ROMANIA");
            drawLine("18", "Achizitii intracomunitare de bunuri pentru care cumparatorul este| obligat la plata TVA (taxare inversa) (rd.18=rd.5), din care:", info.getValue("R18_1"), info.getValue("R18_2"));
            drawLine("18.1", "Achizitii intracomunitare pentru care cumparatorul este obligat la| plata TVA (taxare inversa), iar furnizorul este inregistrat in scopuri| de TVA in statul membru din care a avut loc livrarea (rd.18.1=rd.5.1)", info.getValue("R18_1_1"), info.getValue("R18_1_2"));
            drawLine("19", "Regularizari privind achizitiile intracomunitare de bunuri pentru care| cumparatorul este obligat la plata TVA (taxare inversa) (rd.19=rd.6)", info.getValue("R19_1"), info.getValue("R19_2"));
            drawLine("20", "Achizitii de bunuri, altele decat cele de la rd. 18 si 19, si achizitii de| servicii pentru care beneficiarul din Romania este obligat la plata| TVA (taxare inversa) (rd.20=rd.7), din care:", info.getValue("R20_1"), info.getValue("R20_2"));
            drawLine("20.1", "Achizitii de servicii intracomunitare pentru care beneficiarul este| obligat la plata TVA (taxare inversa) (rd.20.1=rd.7.1)", info.getValue("R20_1_1"), info.getValue("R20_1_2"));
            drawLine("21", "Regularizari privind achizitii de servicii intracomunitare pentru care| beneficiarul din Romania este obligat la plata TVA (taxare inversa)|(rd.21=rd.8)", info.getValue("R21_1"), info.getValue("R21_2"));
            drawSubHeader("ACHIZITII DE BUNURI/SERVICII IN INTERIORUL TARII SI IMPORTURI, ACHIZITII| INTRACOMUNITARE, SCUTITE SAU NEIMPOZABILE");
            drawLine("22", "Achizitii de bunuri si servicii taxabile cu cota de 20%,| altele decat cele de la rd. 25", info.getValue("R22_1"), info.getValue("R22_2"));
            drawLine("23", "Achizitii de bunuri si servicii taxabile cu cota de 9%", info.getValue("R23_1"), info.getValue("R23_2"));
            drawLine("24", "Achizitii de bunuri taxabile cu cota de 5%", info.getValue("R24_1"), info.getValue("R24_2"));
            drawLine("25", "Achizitii de bunuri si servicii supuse masurilor de simplificare| pentru care beneficiarul este obligat la plata TVA (taxare inversa),|din care (rd.25=rd.12)", info.getValue("R25_1"), info.getValue("R25_2"));
            drawLine("25.1", "Achizitii de bunuri si servicii, taxabile cu cota 20% (rd.25.1=rd.12.1)", info.getValue("R25_1_1"), info.getValue("R25_1_2"));
            drawLine("25.2", "Achizitii de bunuri, taxabile cu cota 9% (rd.25.2=rd.12.2)", info.getValue("R25_2_1"), info.getValue("R25_2_2"));
            drawLine("25.3", "Achizitii de bunuri, taxabile cu cota 5% (rd.25.3=rd.12.3)", info.getValue("R25_3_1"), info.getValue("R25_3_2"));
            drawLine("26", "Achizitii de bunuri si servicii scutite de taxa sau neimpozabile,| din care:", info.getValue("R26_1"), null);
            drawLine("26.1", "Achizitii de servicii intracomunitare scutite de taxa|(nu se completeaza la metoda simplificata)", info.getValue("R26_1_1"), null);
            drawLine("27", "TOTAL TAXA DEDUCTIBILA (suma de la rd. 18 pana la rd. 25,| cu exceptia celor de la rd. 18.1, 20.1, 25.1, 25.2, 25.3)", info.getValue("R27_1"), info.getValue("R27_2"));
//-----------------------------------------------------------------------------------------------------------------------
            drawLine("28", "SUB-TOTAL TAXA DEDUSA CONFORM ART. 145 SI 145^1| SAU ART. 147 SI 145^1", null, info.getValue("R28_2"));
//-----------------------------------------------------------------------------------------------------------------------
            newPage(); defY = 800;
//-----------------------------------------------------------------------------------------------------------------------
            drawLine("29", "TVA efectiv restituita cumparatorilor straini, inclusiv comisionul| unitatilor autorizate", null, info.getValue("R29_2"));
            drawLine("30", "Regularizari taxa dedusa", info.getValue("R30_1"), info.getValue("R30_2"));
            drawLine("31", "Ajustari conform pro-rata / ajustari pentru bunurile de capital", null, info.getValue("R31_2"));
            drawLine("32", "TOTAL TAXA DEDUSA (rd. 28 + rd. 29 + rd. 30 + rd. 31)", null, info.getValue("R32_2"));
//-----------------------------------------------------------------------------------------------------------------------
            drawSuperHeader("REGULARIZARI CONFORM ART. 330 DIN CODUL FISCAL");
            // This section uses drawHeader1 and drawLine1, so it has no value column, only a VAT
            // amount for each row.
            drawHeader1();
            drawLine1("33", "Suma negativa a TVA in perioada de raportare (rd. 32 - rd. 17)", info.getValue("R33_2"));
            drawLine1("34", "Taxa de plata in perioada de raportare (rd. 17 - rd. 32)", info.getValue("R34_2"));
            drawLine1("35", "Soldul TVA de plata din decontul perioadei fiscale precedente (rd. 41 din decontul perioadei| fiscale precedente) neachitate pana la data depunerii decontului de TVA", info.getValue("R35_2"));
            drawLine1("36", "Diferente de TVA de plata stabilite de organele de inspectie fiscala prin decizie comunicata| si neachitate pana la data depunerii decontului de TVA", info.getValue("R36_2"));
            drawLine1("37", "TVA de plata cumulat (rd. 34 + rd. 35 + rd. 36)", info.getValue("R37_2"));
            drawLine1("38", "Soldul sumei negative a TVA reportate din perioada precedenta pentru care nu s-a solicitat| rambursare (rd. 42 din decontul perioadei fiscale precedente)", info.getValue("R38_2"));
            drawLine1("39", "Diferente negative de TVA stabilite de organele de inspectie fiscala prin decizie comunicata| pana la data depunerii decontului de TVA", info.getValue("R39_2"));
            drawLine1("40", "Suma negativa a TVA cumulate (rd. 33 + rd. 38 + rd. 39)", info.getValue("R40_2"));
            // Rows 41 and 42 are read as separate values; which of the two is filled depends on
            // the data, not on this code.
            drawLine1("41", "Sold TVA de plata la sfarsitul perioadei de raportare (rd. 37 - rd. 40)", info.getValue("R41_2"));
            drawLine1("42", "Soldul sumei negative de TVA la sfarsitul perioadei de raportare (rd. 40 - rd. 37)", info.getValue("R42_2"));
//-----------------------------------------------------------------------------------------------------------------------
            defY -= 10;
            drawParag("Cod CAEN al activitatii preponderente efectiv desfasurate in perioada de raportare:", new Object[]{120d});
            // The raw caen value passes through Caen.cautaCaen, and the result fills a field 500
            // wide and twice defH tall at x 40.
            drawField("CAEN", Caen.cautaCaen(info.getValue("caen")), new Object[]{40d,null,500d,2d*defH,31});
//-----------------------------------------------------------------------------------------------------------------------
            defY -= 10;
            drawParag("Ati efectuat urmatoarele operatiuni pentru care se aplica taxarea inversa, in conformitate cu prevederile", new Object[]{40d});
            drawParag("art. 331 din Codul fiscal, a caror exigibilitate intervine in perioada de raportare ?", new Object[]{40d});
            defY -= 5;
            dy = drawParag("- livrare de cereale si plante tehnice", new Object[]{40d});
            // Only the exact value "D" fills the DA box. Any other value, including an empty one,
            // fills the NU box instead, so exactly one of the two boxes always shows text.
            if (info.getValue("bifa_cereale").equals("D")) {
                txt = "DA"; txt1 = " ";
            } else {
                txt = " "; txt1 = "NU";
            }
            // DA is drawn at x 500 and NU at x 528, each in a cell 20 wide on the question's row.
            drawParag(txt, new Object[]{500d,dy,20d,null,15});
            drawParag(txt1, new Object[]{528d,dy,20d,null,15});

            dy = drawParag("- livrare de telefoane mobile", new Object[]{40d});
            // Same D-or-not rule as the cereals question, applied to the bifa_mob value.
            if (info.getValue("bifa_mob").equals("D")) {
                txt = "DA"; txt1 = " ";
            } else {
                txt = " "; txt1 = "NU";
            }
            drawParag(txt, new Object[]{500d,dy,20d,null,15});
            drawParag(txt1, new Object[]{528d,dy,20d,null,15});

            dy = drawParag("- livrare de dispozitive cu circuite integrate inainte de integrarea lor in produse destinate utilizatorului final", new Object[]{40d});
            // Same D-or-not rule, applied to the bifa_disp value.
            if (info.getValue("bifa_disp").equals("D")) {
                txt = "DA"; txt1 = " ";
            } else {
                txt = " "; txt1 = "NU";
            }
            drawParag(txt, new Object[]{500d,dy,20d,null,15});
            drawParag(txt1, new Object[]{528d,dy,20d,null,15});

            dy = drawParag("- livrare de console de jocuri, tablete PC si laptopuri", new Object[]{40d});
            // Same D-or-not rule, applied to the bifa_cons value.
            if (info.getValue("bifa_cons").equals("D")) {
                txt = "DA"; txt1 = " ";
            } else {
                txt = " "; txt1 = "NU";
            }
            drawParag(txt, new Object[]{500d,dy,20d,null,15});
            drawParag(txt1, new Object[]{528d,dy,20d,null,15});
//-----------------------------------------------------------------------------------------------------------------------
            defY -= 5;
            dy = drawParag("Solicitati rambursarea soldului sumei negative de TVA ?", new Object[]{40d});
            // Same D-or-not rule for the refund request: "D" prints DA and anything else prints
            // NU.
            if (info.getValue("solicit_ramb").equals("D")) {
                txt = "DA"; txt1 = " ";
            } else {
                txt = " "; txt1 = "NU";
            }
            drawParag(txt, new Object[]{500d,dy,20d,null,15});
            drawParag(txt1, new Object[]{528d,dy,20d,null,15});
//-----------------------------------------------------------------------------------------------------------------------
            defY -= 10;
            // The banner for the table of issued invoices is drawn inline with option 2063, the
            // single-row banner option used by drawSuperHeader and drawSubHeader. Its row value is
            // kept in dy1 for the caption beside it.
            dy1 = drawParag("", new Object[]{32d, null, 516d, null, 2063});
            drawParag("FACTURI EMISE DUPA INSPECTIA FISCALA, conform art. 330 alin. (3) din Codul Fiscal", new Object[]{90d,dy1,null,null,128});
            dy = drawParag("", new Object[]{32d, null, 516d, null, 15});
            // Empty cells with option 4 at x 204 and x 376 split the header row into three
            // columns. The amount cells below use the same x values, so the columns line up.
            drawParag("",new Object[]{204d,dy,null,null,4});
            drawParag("",new Object[]{376d,dy,null,null,4});
            drawParag("Numar total facturi emise",new Object[]{65d,dy});
            drawParag("Total baza de impozitare",new Object[]{240d,dy});
            drawParag("Total TVA aferenta",new Object[]{410d,dy});
            dy = drawParag("", new Object[]{32d, null, 516d, null, 15});
            // The count goes in the first column and the base and VAT totals go in the second and
            // third, all on the row returned just above.
            drawParag(info.getValue("nr_facturi"),new Object[]{32d,dy});
            drawParag(info.getValue("baza"),new Object[]{204d,dy,null,null,4});
            drawParag(info.getValue("tva"),new Object[]{376d,dy,null,null,4});
//-----------------------------------------------------------------------------------------------------------------------
            defY -= 20;
            // The '|' inside the joined string breaks this heading into two banner rows; the
            // string concatenation only spreads the text over two source lines.
            drawSubHeader("FACTURI PRIMITE DUPA INSPECTIA FISCALA, conform pct. 108 alin. (6) din titlul VII din Normele|" +
                    "metodologice de aplicare a Legii nr. 227/2015 privind Codul Fiscal, aprobate prin Hotararea Guvernului nr. 1/2016");
            // Same three-column layout as the issued-invoices table, filled from the values for
            // received invoices.
            dy = drawParag("", new Object[]{32d, null, 516d, null, 15});
            drawParag("",new Object[]{204d,dy,null,null,4});
            drawParag("",new Object[]{376d,dy,null,null,4});
            drawParag("Numar total facturi primite",new Object[]{65d,dy});
            drawParag("Total baza de impozitare",new Object[]{240d,dy});
            drawParag("Total TVA aferenta",new Object[]{410d,dy});
            dy = drawParag("", new Object[]{32d, null, 516d, null, 15});
            drawParag(info.getValue("nr_facturi_primite"),new Object[]{32d,dy});
            drawParag(info.getValue("baza_primite"),new Object[]{204d,dy,null,null,4});
            drawParag(info.getValue("tva_primite"),new Object[]{376d,dy,null,null,4});
//-----------------------------------------------------------------------------------------------------------------------
            defY -= 20;
            drawSuperHeader("INFORMATII PRIVIND TAXA PE VALOAREA ADAUGATA NEEXIGIBILA SAU NEDEDUCTIBILA");
//-----------------------------------------------------------------------------------------------------------------------
            drawSubHeader("SOLDUL TAXEI PE VALOAREA ADAUGATA AFERENTA OPERATIUNILOR EFECTUATE| INCLUSIV IN ALTE PERIOADE DE RAPORTARE");
            // Lines A, A1, B and B1 use drawLine, so a piece with three rows such as line A puts
            // its amounts on row 1.
            drawLine("A", "Livrari de bunuri si prestari de servicii realizate a caror TVA aferenta |a ramas neexigibila, existenta in sold la sfarsitul perioadei de |raportare, ca urmare a aplicarii sistemului TVA la incasare", info.getValue("valoare_a"), info.getValue("tva_a"));
            drawLine("A1", "Livrari de bunuri si prestari de servicii realizate in ultimele 6 luni/2|trimestre calendaristice", info.getValue("valoare_a1"), info.getValue("tva_a1"));
            drawLine("B", "Achizitii de bunuri si servicii realizate pentru care nu s-a exercitat|dreptul de deducere a TVA aferenta, existenta in sold la sfarsitul |perioadei de raportare, ca urmare a aplicarii art. 297 alin (1) si (2) din Codul fiscal", info.getValue("valoare_b"), info.getValue("tva_b"));
            drawLine("B1", "Achizitii de bunuri si servicii realizate in ultimele 6 luni/2 trimestre|calendaristice", info.getValue("valoare_b1"), info.getValue("tva_b1"));
            // Third fixed page break, so the payment reference and the declaration start on a new
            // page.
            newPage(); defY = 800;
//-----------------------------------------------------------------------------------------------------------------------
            dy = drawParag("Nr. de evidenta a platii", new Object[]{40d});
            drawParag(info.getValue("nr_evid"), new Object[]{150d,dy,150d,null,15});
            drawParag("Suma de control", new Object[]{350d,dy});
            // The control sum is printed again here from the same info field that fills the
            // totalPlata_A field at the top of the form.
            drawParag(info._sumaControl, new Object[]{440d,dy,108d,null,15});
//-----------------------------------------------------------------------------------------------------------------------
            defY -= 20;
            // Each legal sentence is split by hand across two calls with option 256 and an extra
            // sixth entry of 11; the text is not wrapped automatically here.
            drawParag("Prezenta declaratie constituie titlu de creanta si produce efectele juridice ale instiintarii de plata de la data", new Object[]{null,null,null,null,256,11d});
            drawParag("depunerii acesteia, in conditiile legii.", new Object[]{null,null,null,null,256,11d});
            drawParag("Sub sanctiunile aplicate faptei de fals in acte publice, declar ca datele inscrise in acest formular sunt corecte", new Object[]{null,null,null,null,256,11d});
            drawParag("si complete.", new Object[]{null,null,null,null,256,11d});
//-----------------------------------------------------------------------------------------------------------------------
            defY -= 10;
            // dy1 marks the top of the declarant box, which is closed after the signature field.
            dy1 = defY + 5;
            drawParag("Persoana care face declaratia", new Object[]{});
            // defOptions and defW apply to the following calls that pass empty arrays. Both are
            // changed again before the next block, and defOptions is set back to 0 further down.
            defOptions = 31;
            defW = 90;
            dy = drawParag("Numele", new Object[]{});
            drawParag("Prenumele", new Object[]{});
            drawParag("Functia", new Object[]{});
            // The fields move to x 130 with width 270. The first field takes the row of the
            // "Numele" label, and the next two follow on from the cursor, so they line up with the
            // three labels.
            defX = 130; defW = 270;
            drawField("numeDeclar", info._numeDeclar, new Object[]{null,dy});
            drawField("prenumeDeclar", info._prenumeDeclar, new Object[]{});
            drawField("functieDeclar", info._functieDeclar, new Object[]{});
            defY -= 10;
            // The signature field is placed back up at the "Numele" row at x 400 and is three defH
            // tall, so it sits beside the three fields instead of below them.
            drawField("signature", "semnatura si stampila", new Object[]{400d,dy,140d,3d*defH,175});
            drawParag("", new Object[]{32d, dy1, 516d, (dy1-defY)+8, 15});
//-----------------------------------------------------------------------------------------------------------------------
            defY -= 20;
            dy1 = defY + 5;
            // defX goes back to 40 and defOptions to 0 so the tax-office block does not inherit
            // the declarant block's settings.
            defX = 40;
            defOptions = 0;
            drawParag("Se completeaza de personalul organului fiscal", new Object[]{});
            drawParag("Organ fiscal _________________________________________________________________________", new Object[]{});
            dy = drawParag("Numar inregistrare ________________________________ Data inregistrarii _____________________", new Object[]{});
            drawParag("Numele persoanei care a verificat ________________________________________________________", new Object[]{});
//-----------------------------------------------------------------------------------------------------------------------
            defY -= 10;
            dy = drawParag("Declaratie_Versiune", new Object[]{null,null,130d,null,0});
            // The version field holds "D300_" followed by info._version, next to the label on the
            // same row.
            drawField("universalCode", "D300_" + info._version, new Object[]{140d,dy,100d});
            drawParag("Cod M.F.P. 14.13.01.02/f                                                               Numar operator de date cu caracter personal 759",   new Object[]{null,null,null,null,0, 8d});
 			// Closes the tax-office box that began at the dy1 set before the block, using the same
 			// height formula as the earlier boxes.
 			drawParag("", new Object[]{32d, dy1, 516d, (dy1-defY)+8, 15});
//-----------------------------------------------------------------------------------------------------------------------
        } catch (Throwable e) {
            // Any Throwable raised while drawing, including a parse or null failure on an input
            // value, is returned as text. In that case finalizeDoc is not called.
            return "eroare scriere PDF: " + e.toString();
        }
        // Reached only when drawing finished without an exception; the result of finalizeDoc is
        // what createPdf returns.
        return finalizeDoc();
    }
    //---------------------------------------------------------------------------------------------------------
    public int getZipOption() {return -1;}
//---------------------------------------------------------------------------------------------------------
}
