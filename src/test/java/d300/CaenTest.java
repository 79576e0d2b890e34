/*
 * Checks Caen.cautaCaen against the bundled caen.txt with a listed code, an unlisted code and
 * null.
 */
package d300;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class CaenTest
{
  @Test
  void aKnownCodeGetsItsTitleAndAnUnknownOneComesBackAsGiven() throws Exception
  {
    assertEquals("6201 - Activitati de realizare a soft-ului la comanda (software orientat client)", Caen.cautaCaen("6201"));
    assertEquals("9999", Caen.cautaCaen("9999"));
    // HashMap.get(null) finds no title, so the null code comes back unchanged.
    assertNull(Caen.cautaCaen(null));
  }
}
