import com.miretra.utils.CSV;
import com.miretra.utils.StringUtil;

import java.util.Vector;

/** A short tour of the library: run it as the README shows. */
public class Example {
    public static void main(String[] args) throws Exception {
        System.out.println(StringUtil.capitalizeFirstLetter("library") + ": "
                + StringUtil.getPlural("box") + ", " + StringUtil.getPastTense("try"));
        // The quoted field keeps its comma; with a null headers map the first line's names are
        // kept.
        Vector rows = CSV.csvToHashtables("name,city\nAnn,\"Paris, France\"\n", null);
        System.out.println("CSV rows: " + rows);
    }
}
