/*
 * Sets up the inherited PDF creator for the "d300" declaration by passing its name and version
 * table to initialize.
 */
package d300;

import pdf.PdfCreatorRoot;

public class PdfCreator extends PdfCreatorRoot
{
    public static final String DECLARATION_name = "d300";

    /**
     * Each entry is one string of four space-separated fields, passed as is to initialize.
     */
    private static String[] _dateVersionTable = {
    "2011-01 P2.0.2 0 2012-01-04",
    "2012-01 P3.0.0 1 2012-01-20",
    "2013-01 P3.1.0 2 2013-01-09",
    "2016-01 P4.0.2 3 2016-02-17",
    "2017-01 P5.0.0 4 2017-01-11",
    "2019-07 P6.0.0 5 2019-08-13"
    };

    @Override
    public int getZipOption()
    {
        return -1;
    }

    public PdfCreator()
    {
        super();

        initialize(DECLARATION_name, _dateVersionTable);
    }

}
