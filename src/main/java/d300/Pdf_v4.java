/*
 * Renders a Romanian VAT return (decont 300) into a PDF, using the drawing calls and cursor fields
 * it inherits from PdfRoot. createPdf calls setParams and then createDoc, and stops early if
 * createDoc reports a problem. It then draws the form top to bottom across four pages, reading
 * figures from Info through getValue keys and public fields. The private helpers draw a section
 * title, table headers, and table rows whose text is split into lines at "|". All drawing shares
 * the inherited cursor (defX, defY, defW, defOptions), so each block depends on where the previous
 * one left defY.
 */
package d300;

import dec.Info;

import pdf.PdfRoot;

public class Pdf_v4 extends PdfRoot
	{
	private static String _newLine = System.getProperty( "line.separator");

	// titlu de sectiune, cu unitatea de masura (lei) in dreapta
	private void drawSuperHeader( String text) throws Throwable
		{
		// The empty 516-wide paragraph at x 32 lays down the band. The y it returns is reused, so
		// the title at x 60 and the "- lei -" label at x 520 sit on that same row.
		double y = drawParag( "", new Object[]{ 32.0, null, 516d, null, 2063 });
		drawParag( text, new Object[]{ 60.0, y, null, null, 128});
		drawParag( "- lei -", new Object[]{ 520.0, y, null, null, 128});
		}

	private void drawHeader() throws Throwable // cap de tabel: nr. crt., denumire, valoare, TVA
		{
		// The empty full-width paragraph fixes the header row. The four captions are then placed
		// only by x and the returned y, so they share one baseline.
		double y = drawParag( "", new Object[]{ 32.0, null, 516d, null, 15});
		drawParag( "Nr. crt.", new Object[]{ 32.0, y});
		drawParag( "Denumire indicatori", new Object[]{ 150.0, y});
		drawParag( "Valoare", new Object[]{ 365.0, y});
		drawParag( "TVA", new Object[]{ 484.0, y});
		}

	private void drawSubHeader( String text) throws Throwable // subtitlu pe mai multe randuri, separate prin |
		{
		// String.split drops trailing empty pieces, so "A|B|" gives two lines, not three. A text
		// with no "|" gives one line.
		String[] lines = text.split( "\\|");
		int cnt = lines.length;
		int cnt1 = ( cnt - 1) / 2;
		double y = 0;

		for( int i = 0; i < cnt; i++) 
			{
			// Each line gets its own full-width band, and the option code depends on its position.
			// A single line uses 2063; otherwise the first uses 2061, the last 2062 and any middle
			// one 2060. This lets the bands of a stacked title be drawn differently by position.
			if( cnt == 1) y = drawParag( "", new Object[]{ 32.0, null, 516d, null, 2063});
			else if( i == 0) y = drawParag( "", new Object[]{ 32.0, null, 516d, null, 2061});
			else if( i == cnt - 1) y = drawParag( "", new Object[]{ 32.0, null, 516d, null, 2062});
			else y = drawParag( "", new Object[]{ 32.0, null, 516d, null, 2060});

			// Each subtitle line is written at x 58, indented past the row-number column, on the y
			// of the band just drawn for it.
			drawParag( lines[ i], new Object[]{ 58.0, y, null, null, 128});
			}
		}

	// rand de tabel; textul se imparte pe linii la |, nr. crt. si valorile se scriu pe linia din mijloc
	private void drawLine( String crt, String text, String val, String tva) throws Throwable
		{
		// Same splitting as drawSubHeader: text ending in "|" loses its empty last piece, and text
		// without "|" yields one line.
		String[] lines = text.split( "\\|");
		int cnt = lines.length;
		// cnt1 picks the line that carries the number and the values. Four lines give (4-1)/2 = 1,
		// the second line; two lines give 0, the first; one line gives 0.
		int cnt1 = ( cnt - 1) / 2;
		double y = 0;
		for( int i = 0; i < cnt; i++) 
			{
			// Row bands use 15 when the text fits one line, otherwise 13 for the first, 12 for
			// middle lines and 14 for the last. The same scheme is used by drawLine1.
			if( cnt == 1) y = drawParag( "", new Object[]{ 32.0, null, 516d, null, 15});
			else if( i == 0) y = drawParag( "", new Object[]{ 32.0, null, 516d, null, 13});
			else if( i == cnt - 1) y = drawParag( "", new Object[]{ 32.0, null, 516d, null, 14});
			else y = drawParag( "", new Object[]{ 32.0, null, 516d, null, 12});
			
			drawParag( lines[ i], new Object[]{ 58.0, y, null, null, 4});
			// The value and TVA cells (x 340 and 444, each 104 wide) are drawn on every line, so
			// the columns run the full height of the row. When the value is null, 4096 is OR-ed
			// into option 4, so a cell with no value is drawn with a different option from one
			// that has a value.
			drawParag( "", new Object[]{ 340.0, y, 104d, null, 4 | ( val == null ? 4096 : 0)});
			drawParag( "", new Object[]{ 444.0, y, 104d, null, 4 | ( tva == null ? 4096 : 0)});

			if( i == cnt1)
				{
				// Number and values are written once, on the middle line only. For example, a
				// three-line row shows them on line index 1.
				drawParag( crt, new Object[]{ 32.0, y});
				// A null value or TVA is not written; only its empty cell, drawn above with the
				// 4096 option, remains.
				if( val != null) drawParag( val, new Object[]{ 340.0, y});
				if( tva != null) drawParag( tva, new Object[]{ 444.0, y});
				}
			}
		}

	// cap de tabel fara coloana de valoare
	private void drawHeader1() throws Throwable
		{
		// Same row as drawHeader, but with no "Valoare" caption; the indicator caption moves right
		// to x 202.
		double y = drawParag( "", new Object[]{ 32.0, null, 516d, null, 15});
		drawParag( "Nr. crt.", new Object[]{ 32.0, y});
		drawParag( "Denumire indicatori", new Object[]{ 202.0, y});
		drawParag( "TVA", new Object[]{ 484.0, y});
		}

	/**
	 * Draws a table row like drawLine, but with a single TVA column at x 444 and no value column.
	 */
	private void drawLine1( String crt, String text, String tva) throws Throwable
		{
		String[] lines = text.split( "\\|");
		int cnt = lines.length;
		int cnt1 = ( cnt - 1) / 2;
		double y = 0;
		for( int i = 0; i < cnt; i++) 
			{
			if( cnt == 1) y = drawParag( "", new Object[]{ 32.0, null, 516d, null, 15});
			else if( i == 0) y = drawParag( "", new Object[]{ 32.0, null, 516d, null, 13});
			else if( i == cnt - 1) y = drawParag( "", new Object[]{ 32.0, null, 516d, null, 14});
			else y = drawParag( "", new Object[]{ 32.0, null, 516d, null, 12});
			
			// Text and TVA cells here pass width 10.0, whereas drawLine passes no width for the
			// text and 104 for its cells.
			drawParag( lines[ i], new Object[]{ 58.0, y, 10.0, null, 4});
			drawParag( "", new Object[]{ 444.0, y, 10.0, null, 4});

			if( i == cnt1)
				{
				drawParag( crt, new Object[]{ 32.0, y});
				// Unlike drawLine, tva is written with no null check, and no 4096 option is ever
				// set on its cell.
				drawParag( tva, new Object[]{ 444.0, y});
				}
			}
		}

	/**
	 * Returns either an error text or whatever finalizeDoc returns. Callers tell them apart by
	 * content, since both are Strings.
	 */
	public String createPdf( Info info, String pdfFile, String xmlFile, String attFile)
		{
		// The output, XML and attachment paths must be set before createDoc runs.
		setParams( pdfFile, xmlFile, attFile);
		String txt = "";
		String txt1 = "";
		try 
			{
			// A non-empty result from createDoc(true) is returned as-is, and nothing is drawn or
			// finalized.
			txt = createDoc( true);
			if( txt != null && ! txt.equals( "")) return txt;
			defFontS = 8; // dimensiunea implicita a fontului

			defFontS = 14;
			// The y of "DECONT" is reused so "300" sits 10 units below it at x 480. The second
			// title line is placed from defY instead.
			double y = drawParag( "DECONT", new Object[]{ 300d } );
			drawParag( "DE TAXA PE VALOAREA ADAUGATA", new Object[]{ 210d, defY - 10 } );
			drawParag( "300", new Object[]{ 480d, y - 10, null, 25d, null, 32d } );

			defFontS = 10;
			// Two form fields are created with width 20, height 0 and option 1024. totalPlata_A
			// holds the same control sum that is printed again near the end.
			drawField( "d_rec", " ", new Object[]{ null, null, 20.0d, 0.0d, 1024 } );
			drawField( "totalPlata_A", info._sumaControl, new Object[]{ null, null, 20.0d, 0.0d, 1024 } );
			defY -= 20;

			// y1 saves the top of the block (defY + 5) so the frame drawn after it can reach back
			// up. The frame height y1 - defY + 8 covers everything drawn since: with y1 = 705 and
			// defY = 640, it is 73.
			double y1 = defY + 5;
			y = drawParag( "Anul", new Object[]{ 220d });
			drawField( "an_r", info._an, new Object[]{ 255d, y, 40d, null, 15 } );
			drawParag( "Luna", new Object[]{ 300d, y });
			drawField( "luna_r", info._luna, new Object[]{ 335d, y, 20d, null, 15 } );

			defY -= 5;
			y = drawParag( "Se bifeaza daca se aplica metoda simplificata pentru operatiuni interne", new Object[]{ 170.0d });
			txt = " ";
			// Only a value of exactly 1 marks the box with "X". A missing or non-numeric value
			// makes parseLong throw, which the outer catch turns into the error text.
			if( Long.parseLong( info.getValue( "bifa_interne")) == 1) txt = "X";
			drawField( "bifa_interne", txt, new Object[]{ 140.0d, y, 20.0d, null, 15 } );

			drawParag( "Temeiul legal pentru depunerea decontului de taxa pe valoarea adaugata dupa anularea rezervei verificarii ulterioare:", new Object[]{ 50.0d } );
			y = drawParag( "art. 105 alin. (6) lit. b) din Legea nr. 207/2015 privind Codul de procedura fiscala, cu modificarile", new Object[]{ 75.0d });
			txt = " ";
			// Unlike bifa_interne, any non-zero temei value, negative included, marks the box.
			if( Long.parseLong( info.getValue( "temei")) != 0) txt = "X";
			drawField( "temei", txt, new Object[]{ 50.0d, y, 20.0d, null, 15 } );
			drawParag( "si completarile ulterioare", new Object[]{ 75.0d } );

			drawParag( "", new Object[]{ 32.0, y1, 516d, y1 - defY + 8, 15} );
			defY -= 20;

			// defX stays at 40 through the identification and tax blocks. It is changed to 130
			// only for the declarant fields and set back to 40 after them.
			defX = 40;
			y1 = defY + 5;
			drawParag( "DATE DE IDENTIFICARE A PERSOANEI IMPOZABILE", new Object[]{ null, null, null, null, 128 } );
			// The run of spaces pushes "RO" right, toward the CIF field, which starts at x 300 on
			// the same y.
			y = drawParag( "COD DE IDENTIFICARE FISCALA              RO", new Object[0]);
			drawField( "cif", info._cif, new Object[]{ 300d, y, 100d, null, 15 } );

			drawParag( "DENUMIRE / NUME SI PRENUME", new Object[0] );
			// The name field is two rows high (2 * defH) and the address field below it three,
			// both 500 wide with option 31.
			drawField( "denumire", info._denumire, new Object[]{ null, null, 500d, 2d *defH, 31 } );

			drawParag( "DOMICILIU FISCAL (judet / sector, localitate, strada, nr., bloc, scara, etaj, apartament, cod postal)", new Object[0] );
			drawField( "adresa", info._adresa, new Object[]{ null, null, 500d, 3d *defH, 31 } );

			defY -= 5;
			y = drawParag( "TELEFON", new Object[0]);
			// Phone, fax and e-mail are drawn as plain paragraphs in boxes, not as form fields
			// like cif or denumire.
			drawParag( info._telefon, new Object[]{ 100d, y, 100d, null, 15 } );
			drawParag( "FAX", new Object[]{ 400d, y });
			drawParag( info._fax, new Object[]{ 440d, y, 100d, null, 15 } );
			y = drawParag( "E-MAIL", new Object[0]);
			drawParag( info._mail, new Object[]{ 100d, y, 440d, null, 15 } );

			drawParag( "", new Object[]{ 32.0, y1, 516d, y1 - defY + 8, 15} );
			defY -= 10;

			y = drawParag( "Banca", new Object[]{ null, null, 40d, null, 15 });
			drawParag( info.getValue( "banca"), new Object[]{ 80d, y, 250d, null, 15 } );
			drawParag( "Cont", new Object[]{ 334d, y, 40d, null, 15 });
			drawParag( info.getValue(  "cont"), new Object[]{ 374d, y, 166d, null, 15 } );

			defY -= 20;
			y = drawParag( "PRO-RATA DE DEDUCERE %", new Object[]{ 40d });
			drawParag( info.getValue(  "pro_rata"), new Object[]{ 180d, y, 40d, null, 15 } );

			defY -= 5;
			y = drawParag( "Tip decont TVA", new Object[]{ 40d });

			// The letters L, T, S and A become the form labels 301 to 304, and any other value is
			// printed unchanged. If getValue returns null here, equals throws and createPdf
			// returns the error text.
			txt = info.getValue(  "tip_decont");
			if( txt.equals( "L")) txt = "301-lunar";
			else if( txt.equals( "T")) txt = "302-trimestrial";
			else if( txt.equals( "S")) txt = "303-semestrial";
			else if( txt.equals( "A")) txt = "304-anual";
			drawParag( txt, new Object[]{ 115d, y, 70d, null, 15 });
			defY -= 20;

			// Page one table: in each drawLine the third argument is the R.._1 value and the
			// fourth the R.._2 TVA. A literal null there leaves that cell empty with the 4096
			// option.
			drawSuperHeader( "TAXA PE VALOAREA ADAUGATA COLECTATA");
			drawHeader();
			drawSubHeader( "COMERT INTRACOMUNITAR SI IN AFARA UE");
			drawLine( "1", "Livrari intracomunitare de bunuri, scutite conform art. 294 alin.(2)|lit.a) si d) din Codul fiscal", info.getValue(  "R1_1"), null);
			drawLine( "2", "Regularizari livrari intracomunitare scutite conform art. 294 alin.(2)|lit.a) si d) din Codul fiscal", info.getValue(  "R2_1"), null);
			drawLine( "3", "Livrari de bunuri sau prestari de servicii pentru care locul livrarii/|locul prestarii este in afara Romaniei (in UE sau in afara UE),|precum si livrari intracomunitare de bunuri, scutite conform|art. 294 alin.(2) lit.b) si c) din Codul fiscal, din care:", info.getValue(  "R3_1"), null );
			drawLine( "3.1", "Prestari de servicii intracomunitare care nu beneficiaza de scutire in| statul membru in care taxa este datorata", info.getValue(  "R3_1_1"), null);
			drawLine( "4", "Regularizari privind prestarile de servicii intracomunitare care nu| beneficiaza de scutire in statul membru in care taxa este datorata", info.getValue(  "R4_1"), null );
			drawLine( "5", "Achizitii intracomunitare de bunuri pentru care cumparatorul este| obligat la plata TVA (taxare inversa), din care:", info.getValue(  "R5_1"), info.getValue(  "R5_2"));
			drawLine( "5.1", "Achizitii intracomunitare pentru care cumparatorul este obligat la| plata TVA (taxare inversa), iar furnizorul este inregistrat in scopuri| de TVA in statul membru din care a avut loc livrarea| intracomunitara", info.getValue(  "R5_1_1"), info.getValue(  "R5_1_2"));
			drawLine( "6", "Regularizari privind achizitiile intracomunitare de bunuri pentru care| cumparatorul este obligat la plata TVA (taxare inversa)", info.getValue( "R6_1"), info.getValue(  "R6_2"));
			drawLine( "7", "Achizitii de bunuri, altele decat cele de la rd. 5 si 6 si achizitii de| servicii pentru care beneficiarul din Romania este obligat la plata| TVA (taxare inversa), din care:", info.getValue(  "R7_1"), info.getValue(  "R7_2"));
			drawLine( "7.1", "Achizitii de servicii intracomunitare pentru care beneficiarul este| obligat la plata TVA (taxare inversa)", info.getValue(  "R7_1_1"), info.getValue(  "R7_1_2"));

			// Page breaks are fixed rather than computed from the space left. After newPage, defY
			// is reset to 800 so drawing restarts at the top.
			newPage();
			defY = 800;
			drawLine( "8", "Regularizari privind achizitii de servicii intracomunitare pentru care| beneficiarul este obligat la plata TVA (taxare inversa)", info.getValue(  "R8_1"), info.getValue(  "R8_2"));
			drawSubHeader( "LIVRARI DE BUNURI/PRESTARI DE SERVICII IN INTERIORUL TARII SI EXPORTURI");
			drawLine( "9", "Livrari de bunuri si prestari de servicii taxabile cu cota 19%", info.getValue(  "R9_1"), info.getValue(  "R9_2"));
			drawLine( "10", "Livrari de bunuri si prestari de servicii taxabile cu cota 9%", info.getValue(  "R10_1"), info.getValue(  "R10_2"));
			drawLine( "11", "Livrari de bunuri taxabile cu cota 5%", info.getValue(  "R11_1"), info.getValue(  "R11_2"));
			drawLine( "12", "Achizitii de bunuri si servicii supuse masurilor de simplificare pentru| care beneficiarul este obligat la plata TVA (taxare inversa), din care", info.getValue(  "R12_1"), info.getValue(  "R12_2"));
			drawLine( "12.1", "Achizitii de bunuri si servicii, taxabile cu cota 19%", info.getValue( "R12_1_1"), info.getValue( "R12_1_2"));
			drawLine( "12.2", "Achizitii de bunuri, taxabile cu cota 9%", info.getValue( "R12_2_1"), info.getValue( "R12_2_2"));
			drawLine( "12.3", "Achizitii de bunuri, taxabile cu cota 5%", info.getValue( "R12_3_1"), info.getValue( "R12_3_2"));
			drawLine( "13", "Livrari de bunuri si prestari de servicii supuse masurilor de| simplificare (taxare inversa)", info.getValue( "R13_1"), null);
			drawLine( "14", "Livrari de bunuri si prestari de servicii scutite cu drept de deducere,| altele decat cele de la rd. 1-3", info.getValue( "R14_1"), null);
			drawLine( "15", "Livrari de bunuri si prestari de servicii scutite fara drept de deducere", info.getValue( "R15_1"), null);
			drawLine( "16", "Regularizari taxa colectata", info.getValue( "R16_1"), info.getValue( "R16_2"));
			drawLine( "17", "TOTAL TAXA COLECTATA (suma de la rd. 1 pana la rd. 16, cu| exceptia celor de la rd. 3.1, 5.1, 7.1, 12.1, 12.2, 12.3)", info.getValue( "R17_1"), info.getValue( "R17_2"));

			drawSuperHeader( "TAXA PE VALOAREA ADAUGATA DEDUCTIBILA");
			drawHeader();

			drawSubHeader( "ACHIZITII INTRACOMUNITARE DE BUNURI SI ALTE ACHIZITII DE BUNURI SI SERVICII| IMPOZABILE IN ROMANIA");
			drawLine( "18", "Achizitii intracomunitare de bunuri pentru care cumparatorul este| obligat la plata TVA (taxare inversa) (rd.18=rd.5), din care:", info.getValue( "R18_1"), info.getValue( "R18_2"));
			drawLine( "18.1", "Achizitii intracomunitare pentru care cumparatorul este obligat la| plata TVA (taxare inversa), iar furnizorul este inregistrat in scopuri| de TVA in statul membru din care a avut loc livrarea (rd.18.1=rd.5.1)", info.getValue( "R18_1_1"), info.getValue( "R18_1_2"));
			drawLine( "19", "Regularizari privind achizitiile intracomunitare de bunuri pentru care| cumparatorul este obligat la plata TVA (taxare inversa) (rd.19=rd.6)", info.getValue( "R19_1"), info.getValue( "R19_2"));
			drawLine( "20", "Achizitii de bunuri, altele decat cele de la rd. 18 si 19, si achizitii de| servicii pentru care beneficiarul din Romania este obligat la plata| TVA (taxare inversa) (rd.20=rd.7), din care:", info.getValue( "R20_1"), info.getValue( "R20_2"));
			drawLine( "20.1", "Achizitii de servicii intracomunitare pentru care beneficiarul este| obligat la plata TVA (taxare inversa) (rd.20.1=rd.7.1)", info.getValue( "R20_1_1"), info.getValue( "R20_1_2"));
			drawLine( "21", "Regularizari privind achizitii de servicii intracomunitare pentru care| beneficiarul din Romania este obligat la plata TVA (taxare inversa)|(rd.21=rd.8)", info.getValue( "R21_1"), info.getValue( "R21_2"));

			drawSubHeader( "ACHIZITII DE BUNURI/SERVICII IN INTERIORUL TARII SI IMPORTURI, ACHIZITII| INTRACOMUNITARE, SCUTITE SAU NEIMPOZABILE");
			drawLine( "22", "Achizitii de bunuri si servicii taxabile cu cota de 19%,| altele decat cele de la rd. 25", info.getValue( "R22_1"), info.getValue( "R22_2"));
			drawLine( "23", "Achizitii de bunuri si servicii taxabile cu cota de 9%", info.getValue( "R23_1"), info.getValue( "R23_2"));
			drawLine( "24", "Achizitii de bunuri taxabile cu cota de 5%", info.getValue( "R24_1"), info.getValue( "R24_2"));
			drawLine( "25", "Achizitii de bunuri si servicii supuse masurilor de simplificare| pentru care beneficiarul este obligat la plata TVA (taxare inversa),|din care (rd.25=rd.12)", info.getValue( "R25_1"), info.getValue( "R25_2"));
			drawLine( "25.1", "Achizitii de bunuri si servicii, taxabile cu cota 19% (rd.25.1=rd.12.1)", info.getValue( "R25_1_1"), info.getValue( "R25_1_2"));
			drawLine( "25.2", "Achizitii de bunuri, taxabile cu cota 9% (rd.25.2=rd.12.2)", info.getValue( "R25_2_1"), info.getValue( "R25_2_2"));
			drawLine( "25.3", "Achizitii de bunuri, taxabile cu cota 5% (rd.25.3=rd.12.3)", info.getValue( "R25_3_1"), info.getValue( "R25_3_2"));
			// From here the printed row numbers and the Info keys diverge. Rows 26 and 27 read
			// R43_2 and R44_2, and rows 28 and 29 read the R26 and R27 keys.
			drawLine( "26", "Compensatia in cota forfetara pentru achizitii de produse si servicii| agricole de la furnizori care aplica regimul special pentru agricultori", null, info.getValue( "R43_2"));
			drawLine( "27", "Regularizari privind compensatia in cota forfetara", null, info.getValue("R44_2") );
			drawLine( "28", "Achizitii de bunuri si servicii scutite de taxa sau neimpozabile,| din care:", info.getValue( "R26_1"), null );
			drawLine( "28.1", "Achizitii de servicii intracomunitare scutite de taxa|(nu se completeaza la metoda simplificata)", info.getValue( "R26_1_1"), null );
			drawLine( "29", "TOTAL TAXA DEDUCTIBILA (suma de la rd. 18 pana la rd. 27,| cu exceptia celor de la rd. 18.1, 20.1, 25.1, 25.2, 25.3)", info.getValue( "R27_1"), info.getValue( "R27_2"));

			newPage();
			defY = 800;
			// Rows 30, 31, 33 and 34 carry only a TVA figure; row 32 has both columns.
			drawLine( "30", "SUB-TOTAL TAXA DEDUSA CONFORM ART. 297 SI ART. 298| SAU ART. 300 SI ART. 298", null, info.getValue( "R28_2"));
			drawLine( "31", "TVA efectiv restituita cumparatorilor straini, inclusiv comisionul| unitatilor autorizate", null, info.getValue( "R29_2"));
			drawLine( "32", "Regularizari taxa dedusa", info.getValue( "R30_1"), info.getValue( "R30_2"));
			drawLine( "33", "Ajustari conform pro-rata / ajustari pentru bunurile de capital", null, info.getValue( "R31_2"));
			drawLine( "34", "TOTAL TAXA DEDUSA (rd. 30 + rd. 31 + rd. 32 + rd. 33)", null, info.getValue( "R32_2"));

			drawSuperHeader( "REGULARIZARI CONFORM ART. 303 DIN CODUL FISCAL");
			drawHeader1();
			// Rows 35 to 44 read keys R33_2 to R42_2, two below the printed number.
			drawLine1( "35", "Suma negativa a TVA in perioada de raportare (rd. 34 - rd. 17)", info.getValue( "R33_2"));
			drawLine1( "36", "Taxa de plata in perioada de raportare (rd. 17 - rd. 34)", info.getValue( "R34_2"));
			drawLine1( "37", "Soldul TVA de plata din decontul perioadei fiscale precedente (rd. 43 din decontul perioadei| fiscale precedente) neachitate pana la data depunerii decontului de TVA", info.getValue( "R35_2"));
			drawLine1( "38", "Diferente de TVA de plata stabilite de organele de inspectie fiscala prin decizie comunicata| si neachitate pana la data depunerii decontului de TVA", info.getValue( "R36_2"));
			drawLine1( "39", "TVA de plata cumulat (rd. 36 + rd. 37 + rd. 38)", info.getValue( "R37_2"));
			drawLine1( "40", "Soldul sumei negative a TVA reportate din perioada precedenta pentru care nu s-a solicitat| rambursare (rd. 44 din decontul perioadei fiscale precedente)", info.getValue( "R38_2"));
			drawLine1( "41", "Diferente negative de TVA stabilite de organele de inspectie fiscala prin decizie comunicata| pana la data depunerii decontului de TVA",info.getValue( "R39_2"));
			drawLine1( "42", "Suma negativa a TVA cumulate (rd. 35 + rd. 40 + rd. 41)", info.getValue( "R40_2"));
			drawLine1( "43", "Sold TVA de plata la sfarsitul perioadei de raportare (rd. 39 - rd. 42)", info.getValue( "R41_2"));
			drawLine1( "44", "Soldul sumei negative de TVA la sfarsitul perioadei de raportare (rd. 42 - rd. 39)", info.getValue(  "R42_2"));

			defY -= 10;
			drawParag( "Cod CAEN al activitatii preponderente efectiv desfasurate in perioada de raportare:", new Object[]{ 120d });
			// The CAEN field shows the result of Caen.cautaCaen on the caen value, in a 500-wide,
			// two-row field.
			drawField( "CAEN", Caen.cautaCaen( info.getValue( "caen")), new Object[]{ 40d, null, 500d, 2d *defH, 31 } );

			// bifa cereale
			defY -= 20;
			drawParag( "Ati efectuat urmatoarele operatiuni pentru care se aplica taxarea inversa, in conformitate cu prevederile", new Object[]{ 40d });
			drawParag( "art. 331 din Codul fiscal, a caror exigibilitate intervine in perioada de raportare ?", new Object[]{ 40d });

			defY -= 5;
			y = drawParag( "- livrare de cereale si plante tehnice", new Object[]{ 40d });
			// Only "D" counts as yes: it puts "DA" in the box at x 500 and leaves the one at 528
			// blank. Any other value puts "NU" at 528, so exactly one box gets text. The same rule
			// holds for the next four questions.
			if( info.getValue(  "bifa_cereale").equals( "D")) { txt = "DA"; txt1 = " "; } else { txt = " "; txt1 = "NU"; };
			drawParag( txt, new Object[]{ 500d, y, 20d, null, 15});
			drawParag( txt1, new Object[]{ 528d, y, 20d, null, 15});

			// bifa mobile
			y = drawParag( "- livrare de telefoane mobile", new Object[]{ 40d});
			if( info.getValue(  "bifa_mob").equals( "D")) { txt = "DA"; txt1 = " "; } else { txt = " "; txt1 = "NU"; };
			drawParag( txt, new Object[]{ 500d, y, 20d, null, 15 });
			drawParag( txt1, new Object[]{ 528d, y, 20d, null, 15 });

			// bifa dispozitive
			y = drawParag( "- livrare de dispozitive cu circuite integrate inainte de integrarea lor in produse destinate utilizatorului final", new Object[]{ 40d});
			if( info.getValue(  "bifa_disp").equals( "D")) { txt = "DA"; txt1 = " "; } else { txt = " "; txt1 = "NU"; };
			drawParag( txt, new Object[]{ 500d, y, 20d, null, 15 });
			drawParag( txt1, new Object[]{ 528d, y, 20d, null, 15 } );

			// bifa console
			y = drawParag( "- livrare de console de jocuri, tablete PC si laptopuri", new Object[]{ 40d } );
			if( info.getValue(  "bifa_cons").equals( "D")) { txt = "DA"; txt1 = " "; } else { txt = " "; txt1 = "NU"; };
			drawParag( txt, new Object[]{ 500d, y, 20d, null, 15 } );
			drawParag( txt1, new Object[]{ 528d, y, 20d, null, 15 } );

			defY -= 5;
			y = drawParag( "Solicitati rambursarea soldului sumei negative de TVA?", new Object[]{ 40d });
			// The refund question uses the same DA/NU rule, keyed on solicit_ramb.
			if( info.getValue(  "solicit_ramb").equals( "D")) { txt = "DA"; txt1 = " "; } else { txt = " "; txt1 = "NU"; };
			drawParag( txt, new Object[]{ 500d, y, 20d, null, 15 });
			drawParag( txt1, new Object[]{ 528d, y, 20d, null, 15 });
			defY -= 20;

			// bloc nou: FACTURI EMISE DUPA INSPECTIA FISCALA, conform art. 330 alin. (3) din Codul Fiscal
			y = drawParag( "", new Object[]{ 32.0, null, 516d, null, 2063 });
			drawParag( "FACTURI EMISE DUPA INSPECTIA FISCALA, conform art. 330 alin. (3) din Codul Fiscal", new Object[]{ 90.0, y, null, null, 128 });

			y = drawParag( "", new Object[]{ 32.0, null, 516d, null, 15 });
			drawParag( "", new Object[]{ 204.0, y, null, null, 4 });
			drawParag( "", new Object[]{ 376.0, y, null, null, 4 });

			drawParag( "Numar total facturi emise", new Object[]{ 65d, y });
			drawParag( "Total baza de impozitare", new Object[]{ 240.0, y });
			drawParag( "Total TVA aferenta", new Object[]{ 410.0, y });

			y = drawParag( "", new Object[]{ 32.0, null, 516d, null, 15 });
			// The count goes in the first column with no option; base and TVA use option 4, like
			// the table value cells.
			drawParag( info.getValue(  "nr_facturi"), new Object[]{ 32.0, y });
			drawParag( info.getValue(  "baza"), new Object[]{ 204.0, y, null, null, 4 });
			drawParag( info.getValue(  "tva"), new Object[]{ 376.0, y, null, null, 4 });

			defY -= 20;

			// alt subheader
			drawSubHeader( "FACTURI PRIMITE DUPA INSPECTIA FISCALA, conform pct. 108 alin. (6) din titlul VII din Normele|metodologice de aplicare a Legii nr. 227/2015 privind Codul Fiscal, aprobate prin Hotararea Guvernului nr. 1/2016");

			y = drawParag( "", new Object[]{ 32.0, null, 516d, null, 15 });
			drawParag( "", new Object[]{ 204.0, y, null, null, 4 });
			drawParag( "", new Object[]{ 376.0, y, null, null, 4 });

			drawParag( "Numar total facturi primite", new Object[]{ 65d, y });
			drawParag( "Total baza de impozitare", new Object[]{ 240.0, y });
			drawParag( "Total TVA aferenta", new Object[]{ 410.0, y });

			y = drawParag( "", new Object[]{ 32.0, null, 516d, null, 15 });
			// The received-invoice block repeats the issued-invoice layout, reading the _primite
			// keys.
			drawParag( info.getValue(  "nr_facturi_primite"), new Object[]{ 32.0, y });
			drawParag( info.getValue(  "baza_primite"), new Object[]{ 204.0, y, null, null, 4 });
			drawParag( info.getValue(  "tva_primite"), new Object[]{ 376.0, y, null, null, 4 });
			defY -= 20;

			// alt subheader
			drawSubHeader( "FACTURI EMISE, CONFORM ART. 11 ALIN. (6) SI (8) DIN CODUL FISCAL, DUPA INREGISTRAREA|IN SCOPURI DE TVA PENTRU OPERATIUNI EFECTUATE IN PERIOADA IN CARE CODUL DE|INREGISTRARE IN SCOPURI DE TVA A FOST ANULAT");

			y = drawParag( "", new Object[]{ 32.0, null, 516d, null, 15 });
			drawParag( "", new Object[]{ 204.0, y, null, null, 4 });
			drawParag( "", new Object[]{ 376.0, y, null, null, 4 });

			drawParag( "Numar total facturi emise", new Object[]{ 65d, y });
			drawParag( "Total baza de impozitare", new Object[]{ 240.0, y });
			drawParag( "Total TVA aferenta", new Object[]{ 410.0, y });

			y = drawParag( "", new Object[]{ 32.0, null, 516d, null, 15 });
			// The third block reads the nr_fact_emise, total_baza and total_tva keys.
			drawParag( info.getValue(  "nr_fact_emise"), new Object[]{ 32.0, y });
			drawParag( info.getValue(  "total_baza"), new Object[]{ 204.0, y, null, null, 4 });
			drawParag( info.getValue(  "total_tva"), new Object[]{ 376.0, y, null, null, 4 });
			defY -= 20;

			// Fourth page: balances of TVA not yet due or not yet deducted, the payment reference,
			// the declaration text and the signature blocks.
			newPage();
			defY = 800;

			drawSuperHeader( "INFORMATII PRIVIND TVA NEEXIGIBILA SAU NEDEDUCTIBILA");
			drawSubHeader( "SOLDUL TVA AFERENTA OPERATIUNILOR EFECTUATE|INCLUSIV IN ALTE PERIOADE DE RAPORTARE");
			// Rows A, A1, B and B1 read the valoare_ and tva_ keys, with their texts split into
			// lines at "|".
			drawLine( "A", "Livrari de bunuri si prestari de servicii realizate a caror TVA aferenta |a ramas neexigibila, existenta in sold la sfarsitul perioadei de |raportare, ca urmare a aplicarii sistemului TVA la incasare, din care", info.getValue(  "valoare_a"), info.getValue(  "tva_a"));
			drawLine( "A1", "Livrari de bunuri si prestari de servicii realizate in ultimele 6 luni/2|trimestre calendaristice", info.getValue(  "valoare_a1"), info.getValue(  "tva_a1"));
			drawLine( "B", "Achizitii de bunuri si servicii realizate pentru care nu s-a exercitat|dreptul de deducere a TVA aferenta, existenta in sold la sfarsitul |perioadei de raportare, ca urmare a aplicarii art. 297 alin (2) si (3) din|Codul fiscal, din care:", info.getValue(  "valoare_b"), info.getValue(  "tva_b"));
			drawLine( "B1", "Achizitii de bunuri si servicii realizate in ultimele 6 luni/2 trimestre|calendaristice", info.getValue(  "valoare_b1"), info.getValue(  "tva_b1"));
			defY -= 20;

			y = drawParag( "Nr. de evidenta a platii", new Object[]{ 40d });
			drawParag( info.getValue(  "nr_evid"), new Object[]{ 150d, y, 150d, null, 15 });
			drawParag( "Suma de control", new Object[]{ 350d, y });
			// The control sum printed here is the same info._sumaControl that fills the
			// totalPlata_A field on page one.
			drawParag( info._sumaControl, new Object[]{ 440d, y, 108d, null, 15 });
			defY -= 20;

			drawParag( "Prezenta declaratie constituie titlu de creanta si produce efectele juridice ale instiintarii de plata de la data", new Object[]{ null, null, null, null, 256, 11d });
			drawParag( "depunerii acesteia, in conditiile legii.", new Object[]{ null, null, null, null, 256, 11d });
			drawParag( "Sub sanctiunile aplicate faptei de fals in acte publice, declar ca datele inscrise in acest formular sunt corecte", new Object[]{ null, null, null, null, 256, 11d });
			drawParag( "si complete.", new Object[]{ null, null, null, null, 256, 11d });

			defY -= 10;

			// A new y1 marks the top of the declarant frame, which is drawn at the end of the
			// block.
			y1 = defY + 5;
			drawParag( "Persoana care face declaratia", new Object[0]);
			// defOptions is set to 31 for the declarant block and set back to 0 before the
			// tax-authority block.
			defOptions = 31;

			// Labels use width 90 at the current defX of 40. The fields then move to x 130 with
			// width 270.
			defW = 90;
			y = drawParag( "Numele", new Object[0]);
			drawParag( "Prenumele", new Object[0]);
			drawParag( "Functia", new Object[0]);

			defX = 130;
			defW = 270;
			// The first field takes the y of "Numele" so the three fields line up beside the three
			// labels; the next two pass no position.
			drawField( "numeDeclar", info._numeDeclar, new Object[]{ null, y });
			drawField( "prenumeDeclar", info._prenumeDeclar, new Object[0]);
			drawField( "functieDeclar", info._functieDeclar, new Object[0]);

			defY -= 10;
			// The signature field sits right of the declarant fields at x 400, starting at the
			// same y and three rows high.
			drawField( "signature", "semnatura si stampila", new Object[]{ 400d, y, 140d, 3d *defH, 175 });
			// This frame spans from the saved y1 down to the current defY, using the same height
			// formula as the earlier frames.
			drawParag( "", new Object[]{ 32.0, y1, 516d, y1 - defY + 8, 15 });

			defY -= 20;
			y1 = defY + 5;
			defX = 40;
			defOptions = 0;

			drawParag( "Se completeaza de personalul organului fiscal", new Object[0]);
			drawParag( "Organ fiscal _________________________________________________________________________", new Object[0]);
			drawParag( "Numar inregistrare ________________________________ Data inregistrarii _____________________", new Object[0]);
			drawParag( "Numele persoanei care a verificat ________________________________________________________", new Object[0]);
			defY -= 10;

			y = drawParag( "Declaratie_Versiune", new Object[]{ null, null, 130D, null, 0});
			// The version field joins "D300_" with info._version.
			drawField( "universalCode", "D300_" + info._version, new Object[]{ 140d, y, 100d });
			drawParag( "Cod M.F.P. 14.13.01.02                                                                 Numar operator de date cu caracter personal 759", new Object[]{ null, null, null, null, 0, 8d });
			drawParag( "", new Object[]{ 32.0, y1, 516d, y1 - defY + 8, 15 });
			}
		catch( Throwable e)
			{
			// Any Throwable, including parse failures and any exception thrown by the drawing
			// calls, becomes an error text, and finalizeDoc is not called.
			return "eroare scriere PDF: " + e.toString();
			}

		// Reached only after every block has been drawn without throwing.
		return finalizeDoc();
		}

	/**
	 * Always returns -1; createPdf does not use it.
	 */
	public int getZipOption() { return -1; }
	}
