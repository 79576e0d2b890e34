package dec;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * The values of one declaration, read from its XML file, where every value is an attribute of the
 * root element.
 */
public class Info
{
  /**
   * Each value is null when its attribute is absent.
   */
  public String _an, _luna, _cif, _denumire, _adresa, _telefon, _fax, _mail, _sumaControl;
  public String _numeDeclar, _prenumeDeclar, _functieDeclar;
  /**
   * Not read from the XML.
   */
  public String _version; // pus de pdf.PdfCreatorRoot

  private final Element _root;

  public Info(String xmlFile) throws Exception
  {
    _root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(xmlFile)).getDocumentElement();
    _an = getValue("an");
    _luna = getValue("luna");
    _cif = getValue("cui");
    _denumire = getValue("den");
    _adresa = getValue("adresa");
    _telefon = getValue("telefon");
    _fax = getValue("fax");
    _mail = getValue("mail");
    _sumaControl = getValue("totalPlata_A");
    _numeDeclar = getValue("nume_declar");
    _prenumeDeclar = getValue("prenume_declar");
    _functieDeclar = getValue("functie_declar");
  }

  /** The attribute of that name, or null when the declaration doesn't have it. */
  public String getValue(String name)
  {
    // DOM getAttribute returns "" for an absent attribute, so hasAttribute is what tells absent
    // from empty.
    return _root.hasAttribute(name) ? _root.getAttribute(name) : null;
  }
}
