package d300;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The CAEN Rev.2 classification, read once from caen.txt beside this class: one class a line,
 * code and title separated by a tab.
 */
public class Caen
{
  private static Map<String, String> _titluri;

  /** The code followed by its title, or the code as it was given when it is not known. */
  public static synchronized String cautaCaen(String cod) throws IOException
  {
    // Filled once, on the first call; synchronized so concurrent first calls don't both read the
    // file. The map is stored only after the whole file is read, so a failed read leaves it null
    // for the next call to retry.
    if (_titluri == null)
    {
      Map<String, String> titluri = new HashMap<>();
      try (BufferedReader in = new BufferedReader(new InputStreamReader(Caen.class.getResourceAsStream("caen.txt"), StandardCharsets.US_ASCII)))
      {
        for (String line = in.readLine(); line != null; line = in.readLine())
        {
          // The limit of 2 keeps tabs inside a title. A line without a tab throws at parts[1].
          String[] parts = line.split("\t", 2);
          titluri.put(parts[0], parts[1]);
        }
      }
      _titluri = titluri;
    }
    String titlu = _titluri.get(cod);
    // A null code finds no title and comes back as null.
    return titlu == null ? cod : cod + " - " + titlu;
  }
}
