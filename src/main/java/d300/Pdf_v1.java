/*
 * Builds a multi-page PDF of the "DECONT DE TAXA PE VALOAREA ADAUGATA" 300 form from an Info
 * object, using the drawing helpers inherited from PdfRoot. createPdf must first call setParams
 * and createDoc, then draw every block from top to bottom, and end with finalizeDoc, whose result
 * it returns. The private helpers draw the tables: section titles, column headings, sub-headings
 * and rows whose text is split on "|" into stacked segments. Inherited defaults (defX, defY, defW,
 * defH, defOptions, defFontS) act as shared layout state between calls. defY is lowered to leave
 * gaps, reset after each newPage, and captured to size the rectangles drawn around form zones. Any
 * failure while drawing is returned as a message string instead of being thrown.
 */
package d300;

import dec.Info;

import pdf.PdfRoot;

public class Pdf_v1 extends PdfRoot {
  /**
   * Holds the platform line separator read from the "line.separator" system property once, when
   * the class loads.
   */
  private static String _newLine = System.getProperty("line.separator");

  /**
   * Draws a section title row. An empty full-width box (x 32, width 516) is drawn first, and its
   * returned y is reused so the title at x 60 and the "- lei -" unit label at x 510 sit on that
   * same line.
   */
  private void drawSuperHeader(String val) throws Throwable
  {
    double y0 = 0;
    y0 = drawParag("", new Object[] {32.0, null, 516.0, null, 2063});
    drawParag(val, new Object[] {60.0, y0, null, null, 128});
    drawParag("- lei -", new Object[] {510.0, y0, null, null, 128});
  }

  /**
   * Draws the four-column heading row (number, indicator name, value, VAT). Each label reuses the
   * y returned by the empty full-width frame, so all four labels share one baseline.
   */
  private void drawHeader() throws Throwable
  {
    double y0 = 0;

    y0 = drawParag("", new Object[] {32.0, null, 516.0, null, 15});
    drawParag("Nr. crt.", new Object[] {32.0, y0});
    drawParag("Denumire indicatori", new Object[] {150.0, y0});
    drawParag("Valoare", new Object[] {365.0, y0});
    drawParag("TVA", new Object[] {484.0, y0});
  }

  /**
   * Draws a sub-heading box whose text may span several lines, one per "|"-separated segment. Each
   * segment gets its own full-width frame, and the frame's option value depends on where the
   * segment falls. A single segment uses 2063. With several segments, the first uses 2061, the
   * last 2062 and any in between 2060. For "A|B|C" the frames are 2061, 2060 and 2062. The segment
   * text is then written at x 58 on that frame's y.
   */
  private void drawSubHeader(String text) throws Throwable
  {
    String[] el = text.split("\\|");
    int cnt = el.length;
    int row = (cnt - 1) / 2;    //metoda aproximativa pentru a se scrie stringul elemente text scrise sub forma: "text_linia1|text_linia2|text_linia3" - este folosita pentru scrierea liniilor in tabele
    
    double y0 = 0;

    for(int i=0; i<cnt ; i++){
      if(cnt==1){
        y0 = drawParag("", new Object[] {32.0, null, 516.0, null, 2063});
      }
      else{
        if(i==0){
          y0 = drawParag("", new Object[] {32.0, null, 516.0, null, 2061});
        }
        else{
          if(i==(cnt-1)){
            y0 = drawParag("", new Object[] {32.0, null, 516.0, null, 2062});
          } 
          else{
            y0 = drawParag("", new Object[] {32.0, null, 516.0, null, 2060});
          }
        }
      }
      drawParag(el[i], new Object[] {58.0, y0, null, null, 128});
    } 
  }


  /**
   * Draws one numbered table row whose label may span several "|"-separated segments. It uses the
   * same first, middle and last frame selection as drawSubHeader, but with options 13, 12 and 14,
   * and 15 for a single segment. Each segment redraws the empty value cell (x 340) and VAT cell (x
   * 444), 104 wide each. A cell whose argument is null gets 4096 added to its options. The row
   * number and any non-null amounts are written only once. For example, a label with 4 segments
   * gives row (4-1)/2 = 1, so they appear on the second segment.
   */
  private void drawLine(String crt, String text, String val, String tva) throws Throwable
  {    
    String[] el = text.split("\\|");
    int cnt = el.length;
    int row = (cnt - 1) / 2;    //metoda aproximativa pentru a se scrie stringul elemente text scrise sub forma: "text_linia1|text_linia2|text_linia3" - este folosita pentru scrierea liniilor in tabele
    double y0 = 0;

    for(int i=0; i<cnt ; i++){
      if(cnt==1){
        y0 = drawParag("", new Object[] {32.0, null, 516.0, null, 15});
      }
      else{
        if(i==0){
          y0 = drawParag("", new Object[] {32.0, null, 516.0, null, 13});
        }
        else{
          if(i==(cnt-1)){
            y0 = drawParag("", new Object[] {32.0, null, 516.0, null, 14});
          } 
          else{
            y0 = drawParag("", new Object[] {32.0, null, 516.0, null, 12});
          }
        }
      }
      drawParag(el[i], new Object[] {58.0, y0, null, null, 4});
      // The bit-or keeps option 4 and adds 4096 only when val is null, so rows that carry no value
      // still draw the cell with that extra option.
      drawParag("", new Object[] {340.0, y0, 104.0, null, 4 | (val == null ? 4096 : 0)});
      drawParag("", new Object[] {444.0, y0, 104.0, null, 4 | (tva == null ? 4096 : 0)});
      if(i == row){  //pe linia din mijloc se scriu nr. crt. si valorile
        drawParag(crt, new Object[] {32.0, y0});
        if(val != null)
          drawParag(val, new Object[] {340.0, y0});
        if(tva != null) 
          drawParag(tva, new Object[] {444.0, y0});
      }
    }
  }
  
  
  /**
   * Three-column heading (number, indicator name, VAT) for the regularisation table drawn by
   * drawLine1. The name label moves to x 202 because there is no value column here.
   */
  private void drawHeader1() throws Throwable{
    double y0 = 0;
    y0 = drawParag("", new Object[] {32.0, null, 516.0, null, 15});
    drawParag("Nr. crt.", new Object[] {32.0, y0});
    drawParag("Denumire indicatori", new Object[] {202.0, y0});
    drawParag("TVA", new Object[] {484.0, y0});  
  }
  
  
  /**
   * Same segment framing as drawLine, but with no value column. Each segment draws the label cell
   * and a VAT cell at x 444, and the middle segment gets the row number and the VAT amount. For a
   * 2-segment label, row = (2-1)/2 = 0, so they go on the first segment.
   */
  private void drawLine1(String crt, String text, String tva) throws Throwable{
    String[] el = text.split("\\|");
    int cnt = el.length;
    int row = (cnt - 1) / 2;    //linia din mijloc, pe care se scrie nr. crt.
    double y0 = 0;

    for(int i=0; i<cnt ; i++){
      if(cnt==1){
        y0 = drawParag("", new Object[] {32.0, null, 516.0, null, 15});
      }
      else{
        if(i==0){
          y0 = drawParag("", new Object[] {32.0, null, 516.0, null, 13});
        }
        else{
          if(i==(cnt-1)){
            y0 = drawParag("", new Object[] {32.0, null, 516.0, null, 14});
          } 
          else{
            y0 = drawParag("", new Object[] {32.0, null, 516.0, null, 12});
          }
        }
      }
      drawParag(el[i], new Object[] {58.0, y0, 10.0, null, 4});
      drawParag("", new Object[] {444.0, y0, 10.0, null, 4});
      if(i == row){  //pe linia din mijloc se scriu nr. crt. si valoarea
        drawParag(crt, new Object[] {32.0, y0});
        drawParag(tva, new Object[] {444.0, y0});
      }
    }       
  }
  
  
  /**
   * Returns an error text if creation fails, otherwise whatever finalizeDoc returns. setParams
   * must run before createDoc, and a non-empty string from createDoc is treated as an error and
   * returned before anything is drawn.
   */
  public String createPdf(Info info, String pdfFile, String xmlFile, String attFile){
    setParams(pdfFile, xmlFile, attFile);

    String txt = "";

    try{
      // Any non-null, non-empty result means the document could not be started, so drawing is
      // skipped.
      txt = createDoc(true);
      if((txt != null) && !txt.equals("")){
        return txt;
      }
      //--------------------pagina 1-----------------------------//
      defFontS = 8;
      //header document
      defFontS = 14;
      // The title's returned y anchors the "300" label, drawn 10 units lower at x 480 with extra
      // size slots. The second title line is placed from defY instead.
      double y0 = drawParag("DECONT", new Object[] {300.0});
      drawParag("DE TAXA PE VALOAREA ADAUGATA", new Object[] {210.0, defY - 10.0});
      drawParag("300", new Object[] {480.0, y0 - 10.0, null, 25.0, null, 32.0});

      defFontS = 10;
      // Two form fields are added here with zero height. The second receives the same control sum
      // that is printed later next to "Suma de control".
      drawField("d_rec", " ", new Object[] {null, null, 20.0, 0.0, 1024});
      drawField("totalPlata_A", info._sumaControl, new Object[] {null, null, 20.0, 0.0, 1024});
      defY -= 20.0;

      double sepZoneY = defY + 5.0;
      //linie prefix declaratie
      
      final int anaF = 15;
      y0 = drawParag("Anul", new Object[] {220.0});
      drawField("an_r", info._an, new Object[] {255.0, y0, 40.0, null, anaF});
      drawParag("Luna", new Object[] {300.0, y0});
      drawField("luna_r", info._luna, new Object[] {335.0, y0, 20.0, null, anaF}); 
      defY -= 5.0;
      //check metoda simplificata interne
      String bifa = " ";
      y0 = drawParag("Se bifeaza daca se aplica metoda simplificata pentru operatiuni interne", new Object[] {170.0});
      // bifa_interne must parse as a long. A value of 1 prints "X", any other number leaves a
      // blank, and a non-numeric value throws and ends in the catch below.
      if(Long.parseLong(info.getValue("bifa_interne"))==1)
        bifa = "X";
      drawField("bifa_interne", bifa, new Object[] {140.0, y0, 20.0, null, anaF});
      
      //deseamna zona separata prefix
      drawParag("", new Object[] {32.0, sepZoneY, 516.0, sepZoneY - defY + 8.0, 15});
      defY -= 20.0;
      // Later calls that give no x, for example with an empty array, start at this left margin.
      defX = 40;
      sepZoneY = defY + 5.0;

      //date de identificare a persoanei impozabile
      drawParag("DATE DE IDENTIFICARE A PERSOANEI IMPOZABILE", new Object[] {null, null, null, null, 128});
      y0 = drawParag("COD DE INREGISTRARE IN SCOPURI DE TVA              RO", new Object[] {});
      drawField("cif", info._cif, new Object[] {300.0, y0, 100.0, null, anaF});

      drawParag("DENUMIRE / NUME SI PRENUME", new Object[] {});
      // Name and address fields are given two and three default line heights, so longer text has
      // room in the box.
      drawField("denumire", info._denumire, new Object[] {null, null, 500.0, defH * 2.0, 31});

      drawParag("DOMICILIU FISCAL (judet / sector, localitate, strada, nr., bloc, scara, etaj, apartament, cod postal)", new Object[] {});
      drawField("adresa", info._adresa, new Object[] {null, null, 500.0, defH * 3.0, 31});

      defY -= 5.0;

      y0 = drawParag("TELEFON", new Object[] {});
      drawParag(info._telefon, new Object[] {100.0, y0, 100.0, null, anaF});      
      drawParag("FAX", new Object[] {400.0, y0});
      drawParag(info._fax, new Object[] {440.0, y0, 100.0, null, anaF});

      y0 = drawParag("E-MAIL", new Object[] {});
      drawParag(info._mail, new Object[] {100.0, y0, 440.0, null, anaF});

      //deseneaza sep zone date identificare
      drawParag("", new Object[] {32.0, sepZoneY, 516.0, sepZoneY - defY + 8.0, 15});
      defY -= 10.0;


      //date privind rambursarea prin intermediul bancilor
      y0 = drawParag("Banca", new Object[] {null, null, 40.0, null, anaF});
      drawParag(info.getValue("banca"), new Object[] {80.0, y0, 250.0, null, anaF});
      drawParag("Cont", new Object[] {334.0, y0, 40.0, null, anaF});
      drawParag(info.getValue("cont"), new Object[] {374.0, y0, 166.0, null, anaF});
      defY -= 20.0;

      y0 = drawParag("Suma de control", new Object[] {40.0});
      drawParag(info._sumaControl, new Object[] {130.0, y0, 100.0, null, anaF});
      defY -= 10.0;
      
      //pro - rata
      y0 = drawParag("PRO-RATA DE DEDUCERE %", new Object[] {40.0});
      drawParag(info.getValue("pro_rata"), new Object[] {180.0, y0, 40.0, null, anaF});

      defY -= 5.0;

      //tip perioada decont
      y0 = drawParag("Tip decont TVA", new Object[] {40.0});
      // Single-letter period codes are turned into their display form. A code other than L, T, S
      // or A is printed as it stands.
      txt = info.getValue("tip_decont");
      if(txt.equals("L"))
        txt = "301-lunar";
      else if(txt.equals("T"))
        txt = "302-trimestrial";
      else if(txt.equals("S"))
        txt = "303-semestrial";
      else if(txt.equals("A"))
        txt = "304-anual";
      drawParag(txt, new Object[] {115.0, y0, 70.0, null, anaF});
      

      defY -= 20.0;


      //coloana TVA colectata
      drawSuperHeader("TAXA PE VALOAREA ADAUGATA COLECTATA");
      drawHeader();
      drawSubHeader("COMERT INTRACOMUNITAR SI IN AFARA UE");
      drawLine("1", "Livrari intracomunitare de bunuri, scutitie conform art. 143 alin. (2)| lit. a) si d) din Codul fiscal", info.getValue("R1_1"), null);
      drawLine("2", "Regularizari livrari intracomunitare scutitie conform art. 143 alin. (2)| lit. a) si d) din Codul fiscal", info.getValue("R2_1"), null);
      drawLine("3", "Livrari de bunuri sau prestari de servicii pentru care locul livrarii/|locul prestarii este in afara Romaniei (in UE sau in afara UE),| precum si livrari intracomunitare de bunuri scutite conform art. 143| alin. (2) lit b) si c) din Codul fiscal, din care:", info.getValue("R3_1"), null);
      drawLine("3.1", "Prestari de servicii intracomunitare care nu beneficiaza de scutire in| statul membru in care taxa este datorata", info.getValue("R3_1_1"), null);
      drawLine("4", "Regularizari privind prestarile de servicii intracomunitare care nu| beneficiaza de scutire in statul membru in care taxa este datorata", info.getValue("R4_1"), null);
      drawLine("5", "Achizitii intracomunitare de bunuri pentru care cumparatorul este| obligat la plata TVA (taxare inversa), din care:", info.getValue("R5_1"), info.getValue("R5_2"));
      drawLine("5.1", "Achizitii intracomunitare pentru care cumparatorul este obligat la| plata TVA (taxare inversa), iar furnizorul este inregistrat in scopuri| de TVA in statul membru din care a avut loc livrarea| intracomunitara", info.getValue("R5_1_1"), info.getValue("R5_1_2"));
      drawLine("6", "Regularizari privind achizitiile intracomunitare de bunuri pentru care| cumparatorul este obligat la plata TVA (taxare inversa)", info.getValue("R6_1"), info.getValue("R6_2"));
      drawLine("7", "Achizitii de bunuri, altele decat cele de la rd. 5 si 6 si achizitii de| servicii pentru care beneficiarul din Romania este obligat la plata| TVA (taxare inversa), din care:", info.getValue("R7_1"), info.getValue("R7_2"));
      drawLine("7.1", "Achizitii de servicii intracomunitare pentru care beneficiarul este| obligat la plata TVA (taxare inversa), din care:", info.getValue("R7_1_1"), info.getValue("R7_1_2"));

      // Later content begins on a fresh page. defY is set back to 800 so drawing restarts near the
      // top.
      newPage();
      defY = 800;

      drawLine("8", "Regularizari privind achizitii de servicii intracomunitare pentru care| beneficiarul este obligat la plata TVA (taxare inversa)", info.getValue("R8_1"), info.getValue("R8_2"));
      drawSubHeader("LIVRARI DE BUNURI/PRESTARI DE SERVICII IN INTERIORUL TARII SI EXPORTURI");
      drawLine("9", "Livrari de bunuri si prestari de servicii taxabile cu cota 24%", info.getValue("R9_1"), info.getValue("R9_2"));
      drawLine("10", "Livrari de bunuri si prestari de servicii taxabile cu cota 9%", info.getValue("R10_1"), info.getValue("R10_2"));
      drawLine("11", "Livrari de bunuri taxabile cu cota 5%", info.getValue("R11_1"), info.getValue("R11_2"));
      drawLine("12", "Achizitii de bunuri si servicii supuse masurilor de simplificare pentru| care beneficiarul este obligat la plata TVA (taxare inversa)", info.getValue("R12_1"), info.getValue("R12_2"));
      // From here the printed row numbers and the Info keys no longer match. Row "13" reads R12a_1
      // and row "14" reads R13_1, so keys must be looked up by this mapping, not by the printed
      // number.
      drawLine("13", "Livrari de bunuri si prestari de servicii supuse masurilor de| simplificare (taxare inversa)", info.getValue("R12a_1"), null);
      drawLine("14", "Livrari de bunuri si prestari de servicii scutite cu drept de deducere,| altele decat cele de la rd. 1-3", info.getValue("R13_1"), null);
      drawLine("15", "Livrari de bunuri si prestari de servicii scutite fara drept de deducere", info.getValue("R14_1"), null);
      drawLine("16", "Regularizari taxa colectata", info.getValue("R15_1"), info.getValue("R15_2"));
      drawLine("17", "TOTAL TAXA COLECTATA (suma de la rd. 1 pana la rd. 16, cu| exceptia celor de la rd. 3.1, 5.1 si 7.1), din care:", info.getValue("R16_1"), info.getValue("R16_2"));
      drawLine("17.1", "Livrari de bunuri si / sau prestari de servicii taxabile| efectuate in interiorul tarii pentru care au fost emise facturi catre| persoane inregistrate in scopuri de TVA in Romania", info.getValue("R16_1_1"), info.getValue("R16_1_2"));
      
      //taxa pe valoarea adaugata deductibila
      drawSuperHeader("TAXA PE VALOAREA ADAUGATA DEDUCTIBILA");
      drawHeader();
      drawSubHeader("ACHIZITII INTRACOMUNITARE DE BUNURI SI ALTE ACHIZITII DE BUNURI SI SERVICII| IMPOZABILE IN ROMANIA");
      // In the deductible section, printed rows 18 to 32 read keys R17 to R30 (with R23a for row
      // 25). Each printed number is one higher than its key.
      drawLine("18", "Achizitii intracomunitare de bunuri pentru care cumparatorul este| obligat la plata TVA (taxare inversa), din care:", info.getValue("R17_1"), info.getValue("R17_2"));
      drawLine("18.1", "Achizitii intracomunitare pentru care cumparatorul este obligat la| plata TVA (taxare inversa), iar furnizorul este inregistrat in scopuri| de TVA in statul membru din care a avut loc livrarea", info.getValue("R17_1_1"), info.getValue("R17_1_2"));
      drawLine("19", "Regularizari privind achizitiile intracomunitare de bunuri pentru care| cumparatorul este obligat la plata TVA (taxare inversa)", info.getValue("R18_1"), info.getValue("R18_2"));
      drawLine("20", "Achizitii de bunuri, altele decat cele de la rd. 17 si 18, si achizitii de| servicii pentru care beneficiarul din Romania este obligat la plata| TVA (taxare inversa), din care:", info.getValue("R19_1"), info.getValue("R19_2"));
      drawLine("20.1", "Achizitii de servicii intracomunitare pentru care beneficiarul este| obligat la plata TVA (taxare inversa)", info.getValue("R19_1_1"), info.getValue("R19_1_2"));
      drawLine("21", "Regularizari privind achizitii de servicii intracomunitare pentru care| beneficiarul din Romania este obligat la plata TVA (taxare inversa)", info.getValue("R20_1"), info.getValue("R20_2"));
      drawSubHeader("ACHIZITII DE BUNURI/SERVICII IN INTERIORUL TARII SI IMPORTURI, ACHIZITII| INTRACOMUNITARE, SCUTITE SAU NEIMPOZABILE");
      drawLine("22", "Achizitii de bunuri si servicii taxabile cu cota de 24%,| altele decat cele de la rd. 25", info.getValue("R21_1"), info.getValue("R21_2"));
      drawLine("23", "Achizitii de bunuri si servicii taxabile cu cota de 9%", info.getValue("R22_1"), info.getValue("R22_2"));
      drawLine("24", "Achizitii de bunuri taxabile cu cota de 5%", info.getValue("R23_1"), info.getValue("R23_2"));
      drawLine("25", "Achizitii de bunuri si servicii supuse masurilor de simplificare| pentru care beneficiarul este obligat la plata TVA (taxare inversa)", info.getValue("R23a_1"), info.getValue("R23a_2"));
      drawLine("26", "Achizitii de bunuri si servicii scutite de taxa sau neimpozabile,| din care:", info.getValue("R24_1"), null);
      drawLine("26.1", "Achizitii de servicii intracomunitare scutite de taxa", info.getValue("R24_1_1"), null);
      drawLine("27", "TOTAL TAXA DEDUCTIBILA (suma de la rd. 18 pana la rd. 25,| cu exceptia celor de la rd. 18.1 si 20.1), din care:", info.getValue("R25_1"), info.getValue("R25_2"));
      drawLine("27.1", "Achizitii de bunuri si/sau servicii taxabile din interiorul| tarii pentru care au fost primite facturi de la persoane inregistrate| in scopuri de TVA in Romania", info.getValue("R25_1_1"), info.getValue("R25_1_2"));
      // Rows 28, 29, 31 and 32 pass null for the value column, so only the VAT amount is printed
      // and the empty value cell gets the 4096 option.
      drawLine("28", "SUB-TOTAL TAXA DEDUSA CONFORM ART. 145 SI 145^1| SAU ART. 147 SI 145^1", null, info.getValue("R26_2"));
      drawLine("29", "TVA efectiv restituita cumparatorilor straini, inclusiv comisionul| unitatilor autorizate", null, info.getValue("R27_2"));
      drawLine("30", "Regularizari taxa dedusa", info.getValue("R28_1"), info.getValue("R28_2"));
      drawLine("31", "Ajustari conform pro-rata / ajustari pentru bunurile de capital", null, info.getValue("R29_2"));
      drawLine("32", "TOTAL TAXA DEDUSA (rd. 28 + rd. 29 + rd. 30 + rd. 31)", null, info.getValue("R30_2"));

      
      // The regularisation block starts on a new page, again from y 800.
      newPage();
      defY = 800;

      //regularizari conform art 147^3
    
      drawSuperHeader("REGULARIZARI CONFORM ART. 147^3 DIN CODUL FISCAL");
      drawHeader1();
      // drawLine1 rows carry only a VAT amount, read from the "_2" keys R31_2 to R40_2 for printed
      // rows 33 to 42.
      drawLine1("33", "Suma negativa a TVA in perioada de raportare (rd. 32 - rd. 17)", info.getValue("R31_2"));
      drawLine1("34", "Taxa de plata in perioada de raportare (rd. 17 - rd. 32)", info.getValue("R32_2"));
      drawLine1("35", "Soldul TVA de plata din decontul perioadei fiscale precedente (rd. 41 din decontul perioadei| fiscale precedente) neachitate pana la data depunerii decontului de TVA", info.getValue("R33_2"));
      drawLine1("36", "Diferente de TVA de plata stabilite de organele de inspectie fiscala prin decizie comunicata| si neachitate pana la data depunerii decontului de TVA)", info.getValue("R34_2"));
      drawLine1("37", "TVA de plata cumulat (rd. 34 + rd. 35 + rd. 36)", info.getValue("R35_2"));
      drawLine1("38", "Soldul sumei negative a TVA reportate din perioada precedenta pentru care nu s-a solicitat| rambursare (rd. 42 din decontul perioadei fiscale precedente)", info.getValue("R36_2"));
      drawLine1("39", "Diferente negative de TVA stabilite de organele de inspectie fiscala prin decizie comunicata| pana la data depunerii decontului de TVA", info.getValue("R37_2"));
      drawLine1("40", "Suma negativa a TVA cumulate (rd. 33 + rd. 38 + rd. 39)", info.getValue("R38_2"));
      drawLine1("41", "Sold TVA de plata la sfarsitul perioadei de raportare (rd. 37 - rd. 40)", info.getValue("R39_2"));
      drawLine1("42", "Soldul sumei negative de TVA la sfarsitul perioadei de raportare (rd. 40 - rd. 37)", info.getValue("R40_2"));
      
      //indicatori suplimentari
      defY -= 10.0;
      drawParag("Cod CAEN al activitatii preponderente efectiv desfasurate in perioada de raportare:", new Object[] {120.0});
      drawParag(info.getValue("caen"), new Object[] {40.0, null, 500.0, null, anaF});
      defY -= 10.0;
      // bifa_cereale decides the printed answer: "D" gives "DA" and anything else "NU". The answer
      // is placed on the y of the question's middle line.
      txt = "DA";
      if(info.getValue("bifa_cereale").equals("D"))
        txt = "DA";
      else
        txt = "NU";
      drawParag("Ati efectuat operatiuni cu cereale si plante tehnice pentru care se aplica taxarea inversa in", new Object[] {40.0});
      y0 = drawParag("conformitate cu prevederile art. 160 din Codul fiscal, a caror exigibilitate intervine in perioada", new Object[] {40.0});
      drawParag("de raportare?", new Object[] {40.0});
      drawParag(txt, new Object[] {440.0, y0, 20.0, null, anaF});
    
      
     //solicitati rambursarea soldului sumei negative de TVA
      defY -= 15.0;
      y0 = drawParag("Solicitati rambursarea soldului sumei negative de TVA?", new Object[] {40.0});
      // Same D/NU rule for the reimbursement request, written beside the question on its own line.
      if(info.getValue("solicit_ramb").equals("D"))
        txt = "DA";
      else
        txt = "NU";
      drawParag(txt, new Object[] {290.0, y0, 20.0, null, anaF});
      defY -= 10;
    
      //tabel informatii facturi emise dupa inspectie fiscala
      y0 = drawParag("", new Object[] {32.0, null, 516.0, null, 2063});
      drawParag("FACTURI EMISE DUPA INSPECTIA FISCAL\u0102, conform art. 159 alin. (3) din Codul Fiscal", new Object[] {90.0, y0, null, null, 128});
      y0 = drawParag("", new Object[] {32.0, null, 516.0, null, 15});
      drawParag("", new Object[] {204.0, y0, null, null, 4});
      drawParag("", new Object[] {376.0, y0, null, null, 4});
      drawParag("Numar total facturi emise", new Object[] {65.0, y0});
      drawParag("Total baza de impozitare", new Object[] {240.0, y0});
      drawParag("Total TVA aferenta", new Object[] {410.0, y0});
      y0 = drawParag("", new Object[] {32.0, null, 516.0, null, 15});
      drawParag(info.getValue("nr_facturi"), new Object[] {32.0, y0});
      drawParag(info.getValue("baza"), new Object[] {204.0, y0, null, null, 4});
      drawParag(info.getValue("tva"), new Object[] {376.0, y0, null, null, 4});

      //nr evidenta plata
      defY -= 20.0;
      y0 = drawParag("Nr. de evidenta a platii", new Object[] {40.0});
      drawParag(info.getValue("nr_evid"), new Object[] {140.0, y0, 140.0, null, anaF});

      
      defY -= 20;
    
      // Legal statement lines, all drawn with the same options and an explicit size of 11.
      drawParag("Prezenta declaratie constituie titlu de creanta si produce efectele juridice ale instiintarii de plata de la data", new Object[] {null, null, null, null, 256, 11.0});
      drawParag("depunerii acesteia, in conditiile legii.", new Object[] {null, null, null, null, 256, 11.0});
      drawParag("Sub sanctiunile aplicate faptei de fals in acte publice, declar ca datele inscrise in acest formular sunt corecte", new Object[] {null, null, null, null, 256, 11.0});
      drawParag("si complete.", new Object[] {null, null, null, null, 256, 11.0});

      defY -= 10;
      sepZoneY = defY + 5.0;

      //zona persoanei care face declaratia
      drawParag("Persoana care face declaratia", new Object[] {});
      // These defaults apply to the three label calls that follow with empty arrays: boxed options
      // and a 90-wide column.
      defOptions = 31;
      defW = 90;

      y0 = drawParag("Numele", new Object[] {});
      drawParag("Prenumele", new Object[] {});
      drawParag("Functia", new Object[] {});

      // The margin and width are moved right and the first field is placed on y0, the "Numele"
      // label's line. Each field then sits beside its label, with the next two stacked below in
      // the same column.
      defX = 130;
      defW = 270;
      drawField("numeDeclar", info._numeDeclar, new Object[] {null, y0});
      drawField("prenumeDeclar", info._prenumeDeclar, new Object[] {});
      drawField("functieDeclar", info._functieDeclar, new Object[] {});

      defY -= 10;
      // Signature box at x 400, starting on the same y as the first name field and three default
      // line heights tall.
      drawField("signature", "semnatura si stampila", new Object[] {400.0, y0, 140.0, defH * 3.0, 175});

      //desenaza sep zone date persoanei care face declaratia
      drawParag("", new Object[] {32.0, sepZoneY, 516.0, sepZoneY - defY + 8.0, 15});
      defY -= 20;
      sepZoneY = defY + 5.0;

      //Footer document
      defX = 40;
      // The defaults go back to the left margin and no options, so the footer lines are plain
      // text.
      defOptions = 0;
      drawParag("Se completeaza de personalul organului fiscal", new Object[]{});
      drawParag("Organ fiscal _________________________________________________________________________", new Object[]{});
      y0 = drawParag("Numar inregistrare ________________________________ Data inregistrarii _____________________", new Object[]{});
      drawParag("Numele persoanei care a verificat ________________________________________________________", new Object[]{});

      defY -= 10;
      y0 = drawParag("Declaratie_Versiune", new Object[]{null, null, 130.0, null, 0});
      // The version field's value is "D300_" followed by info._version.
      String verDeclar = "D300_" + info._version;
      drawField("universalCode", verDeclar, new Object[]{140.0, y0, 100.0});
      drawParag("Cod M.F.P. 14.13.01.02/f                                                               Numar operator de date cu caracter personal 759", new Object[]{null, null, null, null, 0, 8.0});

      //desenaza sep zone footer
      drawParag("", new Object[] {32.0, sepZoneY, 516.0, sepZoneY - defY + 8.0, 15});
    }
    catch (Throwable e){
      // Any Throwable raised while drawing, including parse errors from Info values, is turned
      // into a returned message.
      return "eroare scriere PDF: " + e.toString();
    }
    
    // The drawn document is completed only when every block drew without error.
    return finalizeDoc();
  }

  
  /**
   * Always returns the constant -1.
   */
  public int getZipOption(){
    return -1;
  }

}
