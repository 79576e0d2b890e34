/*
 * Lays out a VAT return form (decont 300) on PDF pages through the drawing helpers inherited from
 * PdfRoot, with Info supplying every value either through its public fields or through getValue
 * keys. createPdf is the entry point: it stores the file paths, asks createDoc to open the
 * document, then draws the identification block, the numbered tax rows and the declarant and
 * tax-office sections before handing over to finalizeDoc. Each private helper first draws an empty
 * full-width paragraph and reuses the y it returns, so every label, value and cell of one row
 * lands on the same line. Vertical progress is kept in the shared field defY, which is lowered
 * between sections and reset to 800 after each newPage.
 */
package d300;

import dec.Info;

import pdf.PdfRoot;

public class Pdf_v2 extends PdfRoot 
{
    /**
     * Platform line separator, read once when the class loads.
     */
    private static String _newLine = System.getProperty ("line.separator");
//------------------------------------------------------------------------------------------
    private void drawSuperHeader (String text) throws Throwable
    {
	// The empty paragraph spans x 32 to 548 (32 + 516), the full table width; its returned y
	// places the title at 60 and the currency note at 520 on that same row.
	double y = drawParag ("", new Object[] {32d, null, 516d, null, 2063});
	drawParag (text, new Object[] {60d, y, null, null, 128});
	drawParag ("- lei -", new Object[] {520d, y, null, null, 128});
    }
//------------------------------------------------------------------------------------------
    private void drawHeader () throws Throwable
    {
	// Same full-width row pattern as the section title, with the four column captions at x 32,
	// 150, 365 and 484 lining up with the columns that drawLine uses.
	double y = drawParag ("", new Object[] {32d, null, 516d, null, 15});
	drawParag ("Nr. crt.", new Object[] {32d, y});
	drawParag ("Denumire indicatori", new Object[] {150d, y});
	drawParag ("Valoare", new Object[] {365d, y});
	drawParag ("TVA", new Object[] {484d, y});
    }
//------------------------------------------------------------------------------------------
    private void drawSubHeader (String text) throws Throwable
    {
	// "|" inside the text marks forced line breaks, and each piece gets its own physical row. Text
	// with no "|" yields one piece, so a single-line title takes the cnt == 1 branch.
	String[] lines = text.split ("\\|");
	int cnt = lines.length, cnt1 = (cnt-1)/2;
	double y = 0d;
	for (int i=0; i<cnt; i++) {
	    if (cnt == 1) {
		// The row's option value depends on its position: one value for a single-line title, and
		// different ones for the first, last and middle pieces of a multi-line title, so the
		// stacked rows read as one block.
		y = drawParag ("", new Object[] {32d, null, 516d, null, 2063});
	    } else {
		if (i == 0)
		    y = drawParag ("", new Object[] {32d, null, 516d, null, 2061});
		else if (i == cnt-1)
		    y = drawParag ("", new Object[] {32d, null, 516d, null, 2062});
		else
		    y = drawParag ("", new Object[] {32d, null, 516d, null, 2060});
	    }
	    drawParag (lines[i], new Object[] {58d, y, null, null, 128});
	}
    }
//------------------------------------------------------------------------------------------
    private void drawLine (String crt, String text, String val, String tva) throws Throwable
    {
	// Splits the description at "|" into physical lines. Java's split drops trailing empty pieces,
	// so a "|" at the very end adds no extra line.
	String[] lines = text.split ("\\|");
	// cnt1 is the index of the middle line, where the row number and amounts are printed. Three
	// pieces give (3-1)/2 = 1, the second line; two pieces give 0, the first line; four pieces
	// give 1, the second line.
	int cnt = lines.length, cnt1 = (cnt-1)/2;
	double y = 0d;
	for (int i=0; i<cnt; i++) {
	    if (cnt == 1) {
		// Same first, middle, last or single choice of option value as drawSubHeader, but with the
		// small values 12 to 15 used for data rows.
		y = drawParag ("", new Object[] {32d, null, 516d, null, 15});
	    } else {
		if (i == 0)
		    y = drawParag ("", new Object[] {32d, null, 516d, null, 13});
		else if (i == cnt-1) {
		    // Last line of a multi-line row; its option value differs from both the first and the
		    // middle lines.
		    y = drawParag ("", new Object[] {32d, null, 516d, null, 14});
		} else
		    y = drawParag ("", new Object[] {32d, null, 516d, null, 12});
	    }
	    // Description text starts at x 58, leaving room on the left for the row number drawn at x
	    // 32.
	    drawParag (lines[i], new Object[] {58d, y, null, null, 4});
	    // Value cell from x 340 to 444 (width 104) and VAT cell from 444 to 548, ending at the
	    // table edge 32 + 516. When an amount is null, bit 4096 is added to that cell's options,
	    // so rows without a value or without VAT are drawn differently from filled ones.
	    drawParag ("", new Object[] {340d, y, 104d, null, 4 | (val == null ? 4096 : 0)});
	    drawParag ("", new Object[] {444d, y, 104d, null, 4 | (tva == null ? 4096 : 0)});
	    // values are written on the middle line of the row
	    if (i == cnt1) {
		// Row number and amounts are drawn only once, on line cnt1. A null amount leaves its cell
		// empty.
		drawParag (crt, new Object[] {32d, y});
		if (val != null) drawParag (val, new Object[] {340d, y});
		if (tva != null) drawParag (tva, new Object[] {444d, y});
	    }
	}
    }
//------------------------------------------------------------------------------------------
    private void drawHeader1 () throws Throwable
    {
	// Header for the two-column table on the last page. There is no Valoare caption, and the
	// description caption moves to x 202 to sit over the wider text column.
	double y = drawParag ("", new Object[] {32d, null, 516d, null, 15});
	drawParag ("Nr. crt.", new Object[] {32d, y});
	drawParag ("Denumire indicatori", new Object[] {202d, y});
	drawParag ("TVA", new Object[] {484d, y});
    }
//------------------------------------------------------------------------------------------
    private void drawLine1 (String crt, String text, String tva) throws Throwable
    {
	// Same line splitting and middle-line rule as drawLine, for rows that carry only a VAT amount
	// at x 444.
	String[] lines = text.split ("\\|");
	int cnt = lines.length, cnt1 = (cnt-1)/2;
	double y = 0d;
	for (int i=0; i<cnt; i++) {
	    if (cnt == 1) {
		y = drawParag ("", new Object[] {32d, null, 516d, null, 15});
	    } else {
		if (i == 0)
		    y = drawParag ("", new Object[] {32d, null, 516d, null, 13});
		else if (i == cnt-1)
		    y = drawParag ("", new Object[] {32d, null, 516d, null, 14});
		else
		    y = drawParag ("", new Object[] {32d, null, 516d, null, 12});
	    }
	    drawParag (lines[i], new Object[] {58d, y, 10d, null, 4});
	    drawParag ("", new Object[] {444d, y, 10d, null, 4});
	    if (i == cnt1) {
		drawParag (crt, new Object[] {32d, y});
		// Unlike drawLine, tva has no null check here, so whatever getValue returned is passed
		// straight to drawParag.
		drawParag (tva, new Object[] {444d, y});
	    }
	}
    }
//------------------------------------------------------------------------------------------
    public String createPdf (Info info, String pdfFile, String xmlFile, String attFile)
    {
	// The paths must be stored before createDoc runs, because createDoc is called with no paths of
	// its own.
	setParams (pdfFile, xmlFile, attFile);
	String txt = ""; double y, y1;
	try {	// creaza documentul si returneaza eroarea - daca este cazul
	    // createDoc reports failure through its return value: a non-empty string is handed back to
	    // the caller unchanged and nothing is drawn.
	    txt = createDoc (true); 
	    if (txt != null && !txt.equals (""))
		return txt;
	    defFontS = 8f;
	    
	    // Title lines use 14 and the body below uses 10.
	    defFontS = 14f;
	    y = drawParag ("DECONT", new Object[] {300d});
	    drawParag ("DE TAXA PE VALOAREA ADAUGATA", new Object[] {210d, defY-10d});
	    // The form code is drawn at x 480, 10 below the DECONT title, with an extra fourth and
	    // sixth slot that the other title lines leave out.
	    drawParag ("300", new Object[] {480d, y-10, null, 25d, null, 32d});

	    defFontS = 10f;
	    drawField ("d_rec", " ", new Object[] {null, null, 20d, 0d, 1024});
	    // The control sum is also placed as a named field, totalPlata_A, next to the field d_rec
	    // that holds a single blank. defY is then lowered by 20 by hand to open space before the
	    // period row.
	    drawField ("totalPlata_A", info._sumaControl, new Object[] {null, null, 20d, 0d, 1024});
	    defY = defY-20;
	    
	    // y1 saves a point 5 above the block's top. The empty paragraph drawn later at 32, y1 with
	    // height y1-defY+8 then reaches from there to 8 below the last line. For example, with y1
	    // = 505 and defY = 440 at the end, the height is 73.
	    y1 = defY+5;
	    y = drawParag ("Anul", new Object[] {220d});
	    // Year and month fields sit on the y returned by the "Anul" label, so all four items share
	    // one row.
	    drawField ("an_r", info._an, new Object[] {255d, y, 40d, null, 15});
	    drawParag ("Luna", new Object[] {300d, y});
	    drawField ("luna_r", info._luna, new Object[] {335d, y, 20d, null, 15});
	    
	    y = defY = defY-5;
	    y = drawParag ("Se bifeaza daca se aplica metoda simplificata pentru operatiuni interne", new Object[] {170d});
	    txt = " ";
	    // The flag must parse as a long. A non-numeric value throws NumberFormatException, which
	    // the outer catch turns into the "eroare scriere PDF" message. Only 1 prints X; any other
	    // number leaves a blank.
	    if (Long.parseLong (info.getValue ("bifa_interne")) == 1L)
		txt = "X";
	    drawField ("bifa_interne", txt, new Object[] {140d, y, 20d, null, 15});
	    y = drawParag ("", new Object[] {32d, y1, 516d, y1-defY+8, 15});

	    defY = defY-20;
	    defX = 40f;
	    y1 = defY+5;
	    // From here defX is 40, so labels drawn with an empty or short argument array start at
	    // that left margin.
	    drawParag ("DATE DE IDENTIFICARE A PERSOANEI IMPOZABILE", new Object[] {null, null, null, null, 128});
	    y = drawParag ("COD DE INREGISTRARE IN SCOPURI DE TVA              RO", new Object[] {});
	    // The CIF field is placed at x 300 on the label's row, after the fixed "RO" prefix in the
	    // label text.
	    drawField ("cif", info._cif, new Object[] {300d, y, 100d, null, 15});
	    y = drawParag ("DENUMIRE / NUME SI PRENUME", new Object[] {});
	    // Name and address fields are 500 wide and sized to 2 and 3 times defH, giving room for
	    // that many text lines.
	    drawField ("denumire", info._denumire, new Object[] {null, null, 500d, 2d*defH, 31});
	    y = drawParag ("DOMICILIU FISCAL (judet / sector, localitate, strada, nr., bloc, scara, etaj, apartament, cod postal)", new Object[] {});
	    drawField ("adresa", info._adresa, new Object[] {null, null, 500d, 3d*defH, 31});
	    
	    y = defY = defY-5;
	    y = drawParag ("TELEFON", new Object[] {});
	    drawParag (info._telefon, new Object[] {100d, y, 100d, null, 15});
	    drawParag ("FAX", new Object[] {400d, y});
	    drawParag (info._fax, new Object[] {440d, y, 100d, null, 15});
	    y = drawParag ("E-MAIL", new Object[] {});
	    drawParag (info._mail, new Object[] {100d, y, 440d, null, 15});
	    y = drawParag ("", new Object[] {32d, y1, 516d, y1-defY+8, 15});
	    
	    y = defY = defY-10;
	    // Bank and account labels and values are all drawn on the y returned by the first call,
	    // forming one row of four cells between x 40 and 540.
	    y = drawParag ("Banca", new Object[] {null, null, 40d, null, 15});
	    drawParag (info.getValue ("banca"), new Object[] {80d, y, 250d, null, 15});
	    drawParag ("Cont", new Object[] {334d, y, 40d, null, 15});
	    drawParag (info.getValue ("cont"), new Object[] {374d, y, 166d, null, 15});
	    
	    y = defY = defY-20;
	    y = drawParag ("Suma de control", new Object[] {40d});
	    drawParag (info._sumaControl, new Object[] {130d, y, 100d, null, 15});
	    
	    y = defY = defY-10;
	    y = drawParag ("PRO-RATA DE DEDUCERE %", new Object[] {40d});
	    drawParag (info.getValue ("pro_rata"), new Object[] {180d, y, 40d, null, 15});
	    
	    y = defY = defY-5;
	    y = drawParag ("Tip decont TVA", new Object[] {40d});
	    txt = info.getValue ("tip_decont");
	    // Maps the one-letter period code to its form label: L, T, S and A become 301 to 304. Any
	    // other code, including an empty one, is printed as received. If getValue returned null,
	    // the equals call would throw and end in the error message.
	    if (txt.equals ("L")) txt = "301-lunar"; else if (txt.equals ("T")) txt = "302-trimestrial"; else 
		if (txt.equals ("S")) txt = "303-semestrial"; else if (txt.equals ("A")) txt = "304-anual";
	    drawParag (txt, new Object[] {115d, y, 70d, null, 15});
	    
	    y = defY = defY-20;
	    // Section one: a title row, column captions, a group title, then rows 1 to 7.1. Each
	    // drawLine call draws its own lines one after another.
	    drawSuperHeader ("TAXA PE VALOAREA ADAUGATA COLECTATA");
	    drawHeader ();
	    drawSubHeader ("COMERT INTRACOMUNITAR SI IN AFARA UE");
	    drawLine ("1", "Livrari intracomunitare de bunuri, scutite conform art. 143 alin. (2)| lit. a) si d) din Codul fiscal", info.getValue ("R1_1"), null);
	    drawLine ("2", "Regularizari livrari intracomunitare scutite conform art. 143 alin. (2)| lit. a) si d) din Codul fiscal", info.getValue ("R2_1"), null);
	    // Four "|" pieces give cnt1 = 1, so the row number and amount appear on the second line of
	    // this row.
	    drawLine ("3", "Livrari de bunuri sau prestari de servicii pentru care locul livrarii/|locul prestarii este in afara Romaniei (in UE sau in afara UE),| precum si livrari intracomunitare de bunuri scutite conform art. 143| alin. (2) lit b) si c) din Codul fiscal, din care:", info.getValue ("R3_1"), null);
	    drawLine ("3.1", "Prestari de servicii intracomunitare care nu beneficiaza de scutire in| statul membru in care taxa este datorata", info.getValue ("R3_1_1"), null);
	    drawLine ("4", "Regularizari privind prestarile de servicii intracomunitare care nu| beneficiaza de scutire in statul membru in care taxa este datorata", info.getValue ("R4_1"), null);
	    drawLine ("5", "Achizitii intracomunitare de bunuri pentru care cumparatorul este| obligat la plata TVA (taxare inversa), din care:", info.getValue ("R5_1"), info.getValue ("R5_2"));
	    drawLine ("5.1", "Achizitii intracomunitare pentru care cumparatorul este obligat la| plata TVA (taxare inversa), iar furnizorul este inregistrat in scopuri| de TVA in statul membru din care a avut loc livrarea| intracomunitara", info.getValue ("R5_1_1"), info.getValue ("R5_1_2"));
	    drawLine ("6", "Regularizari privind achizitiile intracomunitare de bunuri pentru care| cumparatorul este obligat la plata TVA (taxare inversa)", info.getValue ("R6_1"), info.getValue ("R6_2"));
	    drawLine ("7", "Achizitii de bunuri, altele decat cele de la rd. 5 si 6 si achizitii de| servicii pentru care beneficiarul din Romania este obligat la plata| TVA (taxare inversa), din care:", info.getValue ("R7_1"), info.getValue ("R7_2"));
	    drawLine ("7.1", "Achizitii de servicii intracomunitare pentru care beneficiarul este| obligat la plata TVA (taxare inversa), din care:", info.getValue ("R7_1_1"), info.getValue ("R7_1_2"));
	    
	    // defY is reset by hand after newPage so that drawing starts again near the top of the new
	    // page.
	    newPage ();
	    defY = 800f;
	    drawLine ("8", "Regularizari privind achizitii de servicii intracomunitare pentru care| beneficiarul este obligat la plata TVA (taxare inversa)", info.getValue ("R8_1"), info.getValue ("R8_2"));
	    drawSubHeader ("LIVRARI DE BUNURI/PRESTARI DE SERVICII IN INTERIORUL TARII SI EXPORTURI");
	    drawLine ("9", "Livrari de bunuri si prestari de servicii taxabile cu cota 24%", info.getValue ("R9_1"), info.getValue ("R9_2"));
	    drawLine ("10", "Livrari de bunuri si prestari de servicii taxabile cu cota 9%", info.getValue ("R10_1"), info.getValue ("R10_2"));
	    drawLine ("11", "Livrari de bunuri taxabile cu cota 5%", info.getValue ("R11_1"), info.getValue ("R11_2"));
	    drawLine ("12", "Achizitii de bunuri si servicii supuse masurilor de simplificare pentru| care beneficiarul este obligat la plata TVA (taxare inversa)", info.getValue ("R12_1"), info.getValue ("R12_2"));
	    // A null VAT argument leaves the VAT cell empty and flagged with 4096, for rows that carry
	    // only a base amount.
	    drawLine ("13", "Livrari de bunuri si prestari de servicii supuse masurilor de| simplificare (taxare inversa)", info.getValue ("R13_1"), null);
	    drawLine ("14", "Livrari de bunuri si prestari de servicii scutite cu drept de deducere,| altele decat cele de la rd. 1-3", info.getValue ("R14_1"), null);
	    drawLine ("15", "Livrari de bunuri si prestari de servicii scutite fara drept de deducere", info.getValue ("R15_1"), null);
	    drawLine ("16", "Regularizari taxa colectata", info.getValue ("R16_1"), info.getValue ("R16_2"));
	    drawLine ("17", "TOTAL TAXA COLECTATA (suma de la rd. 1 pana la rd. 16, cu| exceptia celor de la rd. 3.1, 5.1 si 7.1)", info.getValue ("R17_1"), info.getValue ("R17_2"));
	    
	    drawSuperHeader ("TAXA PE VALOAREA ADAUGATA DEDUCTIBILA");
	    drawHeader ();
	    drawSubHeader ("ACHIZITII INTRACOMUNITARE DE BUNURI SI ALTE ACHIZITII DE BUNURI SI SERVICII| IMPOZABILE IN ROMANIA");
	    drawLine ("18", "Achizitii intracomunitare de bunuri pentru care cumparatorul este| obligat la plata TVA (taxare inversa), din care:", info.getValue ("R18_1"), info.getValue ("R18_2"));
	    drawLine ("18.1", "Achizitii intracomunitare pentru care cumparatorul este obligat la| plata TVA (taxare inversa), iar furnizorul este inregistrat in scopuri| de TVA in statul membru din care a avut loc livrarea", info.getValue ("R18_1_1"), info.getValue ("R18_1_2"));
	    drawLine ("19", "Regularizari privind achizitiile intracomunitare de bunuri pentru care| cumparatorul este obligat la plata TVA (taxare inversa)", info.getValue ("R19_1"), info.getValue ("R19_2"));
	    drawLine ("20", "Achizitii de bunuri, altele decat cele de la rd. 18 si 19, si achizitii de| servicii pentru care beneficiarul din Romania este obligat la plata| TVA (taxare inversa), din care:", info.getValue ("R20_1"), info.getValue ("R20_2"));
	    drawLine ("20.1", "Achizitii de servicii intracomunitare pentru care beneficiarul este| obligat la plata TVA (taxare inversa)", info.getValue ("R20_1_1"), info.getValue ("R20_1_2"));
	    drawLine ("21", "Regularizari privind achizitii de servicii intracomunitare pentru care| beneficiarul din Romania este obligat la plata TVA (taxare inversa)", info.getValue ("R21_1"), info.getValue ("R21_2"));
	    drawSubHeader ("ACHIZITII DE BUNURI/SERVICII IN INTERIORUL TARII SI IMPORTURI, ACHIZITII| INTRACOMUNITARE, SCUTITE SAU NEIMPOZABILE");
	    drawLine ("22", "Achizitii de bunuri si servicii taxabile cu cota de 24%,| altele decat cele de la rd. 25", info.getValue ("R22_1"), info.getValue ("R22_2"));
	    drawLine ("23", "Achizitii de bunuri si servicii taxabile cu cota de 9%", info.getValue ("R23_1"), info.getValue ("R23_2"));
	    drawLine ("24", "Achizitii de bunuri taxabile cu cota de 5%", info.getValue ("R24_1"), info.getValue ("R24_2"));
	    drawLine ("25", "Achizitii de bunuri si servicii supuse masurilor de simplificare| pentru care beneficiarul este obligat la plata TVA (taxare inversa)", info.getValue ("R25_1"), info.getValue ("R25_2"));
	    drawLine ("26", "Achizitii de bunuri si servicii scutite de taxa sau neimpozabile,| din care:", info.getValue ("R26_1"), null);
	    drawLine ("26.1", "Achizitii de servicii intracomunitare scutite de taxa", info.getValue ("R26_1_1"), null);
	    drawLine ("27", "TOTAL TAXA DEDUCTIBILA (suma de la rd. 18 pana la rd. 25,| cu exceptia celor de la rd. 18.1 si 20.1)", info.getValue ("R27_1"), info.getValue ("R27_2"));
	    // Rows 28, 29, 31 and 32 pass null as the value, so only the VAT column is filled for
	    // them.
	    drawLine ("28", "SUB-TOTAL TAXA DEDUSA CONFORM ART. 145 SI 145^1| SAU ART. 147 SI 145^1",null, info.getValue ("R28_2"));
	    drawLine ("29", "TVA efectiv restituita cumparatorilor straini, inclusiv comisionul| unitatilor autorizate", null, info.getValue ("R29_2"));
	    drawLine ("30", "Regularizari taxa dedusa", info.getValue ("R30_1"), info.getValue ("R30_2"));
	    drawLine ("31", "Ajustari conform pro-rata / ajustari pentru bunurile de capital", null, info.getValue ("R31_2"));
	    drawLine ("32", "TOTAL TAXA DEDUSA (rd. 28 + rd. 29 + rd. 30 + rd. 31)", null, info.getValue ("R32_2"));
	    
	    newPage ();
	    defY = 800f;
	    // The last page uses drawHeader1 and drawLine1, which draw rows with only a VAT amount.
	    drawSuperHeader ("REGULARIZARI CONFORM ART. 147^3 DIN CODUL FISCAL");
	    drawHeader1 ();
	    drawLine1 ("33", "Suma negativa a TVA in perioada de raportare (rd. 32 - rd. 17)", info.getValue ("R33_2"));
	    drawLine1 ("34", "Taxa de plata in perioada de raportare (rd. 17 - rd. 32)", info.getValue ("R34_2"));
	    drawLine1 ("35", "Soldul TVA de plata din decontul perioadei fiscale precedente (rd. 41 din decontul perioadei| fiscale precedente) neachitate pana la data depunerii decontului de TVA", info.getValue ("R35_2"));
	    drawLine1 ("36", "Diferente de TVA de plata stabilite de organele de inspectie fiscala prin decizie comunicata| si neachitate pana la data depunerii decontului de TVA", info.getValue ("R36_2"));
	    drawLine1 ("37", "TVA de plata cumulat (rd. 34 + rd. 35 + rd. 36)", info.getValue ("R37_2"));
	    drawLine1 ("38", "Soldul sumei negative a TVA reportate din perioada precedenta pentru care nu s-a solicitat| rambursare (rd. 42 din decontul perioadei fiscale precedente)", info.getValue ("R38_2"));
	    drawLine1 ("39", "Diferente negative de TVA stabilite de organele de inspectie fiscala prin decizie comunicata| pana la data depunerii decontului de TVA", info.getValue ("R39_2"));
	    drawLine1 ("40", "Suma negativa a TVA cumulate (rd. 33 + rd. 38 + rd. 39)", info.getValue ("R40_2"));
	    drawLine1 ("41", "Sold TVA de plata la sfarsitul perioadei de raportare (rd. 37 - rd. 40)", info.getValue ("R41_2"));
	    drawLine1 ("42", "Soldul sumei negative de TVA la sfarsitul perioadei de raportare (rd. 40 - rd. 37)", info.getValue ("R42_2"));
	    y = defY = defY-10;
	    drawParag ("Cod CAEN al activitatii preponderente efectiv desfasurate in perioada de raportare:", new Object[] {120d});
	    // The CAEN value is drawn at x 40 across a 500-wide cell on its own line below the
	    // question.
	    drawParag (info.getValue ("caen"), new Object[] {40d, null, 500d, null, 15});
	    y = defY = defY-10;
	    drawParag ("Ati efectuat operatiuni cu cereale si plante tehnice pentru care se aplica taxarea inversa in", new Object[] {40d});
	    // The answer is aligned with the y of the second line of the three-line question, not the
	    // last one.
	    y = drawParag ("conformitate cu prevederile art. 160 din Codul fiscal, a caror exigibilitate intervine in perioada", new Object[] {40d});
	    drawParag ("de raportare?", new Object[] {40d});
	    txt = "NU";
	    // Only "D" prints DA; any other value, including an empty one, prints NU.
	    if (info.getValue ("bifa_cereale").equals ("D")) txt = "DA";
	    drawParag (txt, new Object[] {440d, y, 20d, null, 15});
	    y = defY = defY-15;
	    y = drawParag ("Solicitati rambursarea soldului sumei negative de TVA?", new Object[] {40d});
	    txt = "NU";
	    if (info.getValue ("solicit_ramb").equals ("D")) txt = "DA";
	    drawParag (txt, new Object[] {290d, y, 20d, null, 15});
	    
	    defY = defY-10;
	    // Invoice table: a titled full-width row, a caption row split at x 204 and 376 by empty
	    // cells, then one data row whose three values start at the same x positions.
	    y = drawParag ("", new Object[] {32d, null, 516d, null, 2063});
	    drawParag ("FACTURI EMISE DUPA INSPECTIA FISCALA, conform art. 159 alin. (3) din Codul Fiscal", new Object[] {90d, y, null, null, 128});
	    y = drawParag ("", new Object[] {32d, null, 516d, null, 15});
	    drawParag ("", new Object[] {204d, y, null, null, 4});
	    drawParag ("", new Object[] {376d, y, null, null, 4});
	    drawParag ("Numar total facturi emise", new Object[] {65d, y});
	    drawParag ("Total baza de impozitare", new Object[] {240d, y});
	    drawParag ("Total TVA aferenta", new Object[] {410d, y});
	    
	    y = drawParag ("", new Object[] {32d, null, 516d, null, 15});
	    // The invoice count starts at the table's left edge, while base and VAT reuse the option
	    // value 4 of the divider cells at 204 and 376.
	    drawParag (info.getValue ("nr_facturi"), new Object[] {32d, y});
	    drawParag (info.getValue ("baza"), new Object[] {204d, y, null, null, 4});
	    drawParag (info.getValue ("tva"), new Object[] {376d, y, null, null, 4});
    
	    defY = defY-20;
	    drawSuperHeader ("INFORMATII PRIVIND TAXA PE VALOAREA ADAUGATA NEEXIGIBILA SAU NEDEDUCTIBILA");
	    drawSubHeader ("SOLDUL TAXEI PE VALOAREA ADAUGATA AFERENTA OPERATIUNILOR EFECTUATE| INCLUSIV IN ALTE PERIOADE DE RAPORTARE");
	    // Unlike the numbered rows, these two use letters as their row labels. Their values come
	    // from the keys valoare_a, tva_a, valoare_b and tva_b.
	    drawLine ("A", "Livrari de bunuri si prestari de servicii efectuate a caror TVA aferenta |a ramas neexigibila, existenta in sold la sfarsitul perioadei de |raportare, ca urmare a aplicarii sistemului TVA la incasare", info.getValue ("valoare_a") , info.getValue ("tva_a"));
	    drawLine ("B", "Achizitii de bunuri si servicii efectuate pentru care nu s-a exercitat | dreptul de deducere a TVA aferenta, existenta in sold la sfarsitul |perioadei de raportare, ca urmare a aplicarii art. 145 alin (1^1) si |(1^2) din Codul fiscal", info.getValue ("valoare_b") , info.getValue ("tva_b"));
	    
	    defY = defY-20;
	    // The legal statement is wrapped by hand into four lines, each with option 256 and an
	    // extra sixth slot of 11.
	    drawParag ("Prezenta declaratie constituie titlu de creanta si produce efectele juridice ale instiintarii de plata de la data", new Object[] {null, null, null, null, 256, 11d});
	    drawParag ("depunerii acesteia, in conditiile legii.", new Object[] {null, null, null, null, 256, 11d});
	    drawParag ("Sub sanctiunile aplicate faptei de fals in acte publice, declar ca datele inscrise in acest formular sunt corecte", new Object[] {null, null, null, null, 256, 11d});
	    drawParag ("si complete.", new Object[] {null, null, null, null, 256, 11d});
	    
	    defY = defY-10;
	    y1 = defY+5;
	    y = drawParag ("Persoana care face declaratia", new Object[] {});
	    // defOptions and defW are shared defaults that the calls with empty arrays below appear to
	    // rely on. They are reassigned before the fields and reset to 0 before the next section,
	    // so later paragraphs do not inherit them.
	    defOptions = 31;
	    defW = 90;
	    y = drawParag ("Numele", new Object[] {});
	    drawParag ("Prenumele", new Object[] {});
	    drawParag ("Functia", new Object[] {});
	    defX = 130;
	    defW = 270;
	    // Passing the y of the "Numele" label aligns the first field with its label. The next two
	    // fields, given empty arrays, follow on the rows below.
	    drawField ("numeDeclar", info._numeDeclar, new Object[] {null, y});
	    drawField ("prenumeDeclar", info._prenumeDeclar, new Object[] {});
	    drawField ("functieDeclar", info._functieDeclar, new Object[] {});
	    defY = defY-10;
	    // The signature field sits at x 400 on the first name row, 140 wide and three defH tall,
	    // so it extends beside all three name fields.
	    drawField ("signature", "semnatura si stampila", new Object[] {400d, y, 140d, 3d*defH, 175});
	    y = drawParag ("", new Object[] {32d, y1, 516d, y1-defY+8, 15});
	    
	    defY = defY-20;
	    y1 = defY+5;
	    defX = 40f;
	    // defOptions goes back to 0 so the tax-office lines are drawn without the 31 used for the
	    // declarant block.
	    defOptions = 0;
	    y = drawParag ("Se completeaza de personalul organului fiscal", new Object[] {});
	    y = drawParag ("Organ fiscal _________________________________________________________________________", new Object[] {});
	    y = drawParag ("Numar inregistrare ________________________________ Data inregistrarii _____________________", new Object[] {});
	    y = drawParag ("Numele persoanei care a verificat ________________________________________________________", new Object[] {});
	    defY = defY-10;
	    y = drawParag ("Declaratie_Versiune", new Object[] {null, null, 130d, null, 0});
	    // The universal code field joins the fixed prefix D300, an underscore and info._version.
	    drawField ("universalCode", "D300" + "_" + info._version, new Object[] {140d, y, 100d});
	    drawParag ("Cod M.F.P. 14.13.01.02/f                                                               Numar operator de date cu caracter personal 759", new Object[] {null, null, null, null, 0, 8d});
	    y = drawParag ("", new Object[] {32d, y1, 516d, y1-defY+8, 15});
	    
	} catch (Throwable e) {
	    // Any failure while drawing, including NumberFormatException from the flag parse and
	    // exceptions from PdfRoot, is returned as text with this prefix instead of being thrown.
	    return "eroare scriere PDF: " + e.toString();
	}
	// Reached only when every drawing step succeeded; its result becomes the method's return
	// value.
	return finalizeDoc ();
    }

    public int getZipOption ()
    {
	// Always returns -1, whatever state the document is in.
	return -1;
    }
    
}//class
