/*
 * Plain data record for one surah. Gson fills its public fields by matching field names to the
 * keys in the bundled JSON list. startPage and endPage mark the surah's pages inside its volume.
 */
package app.model;

/**
 * One surah of the bundled list (assets/surah_list.json): its names and the pages of the tafsir
 * volume (kasir_<fileId>.pdf) that hold it.
 */
public class PdfItem {
    public int id;
    public int number;
    public String name;
    public String altName;
    public String arabicName;
    public String meaning;
    public String revelationType;
    public int ayahCount;
    public String fileId;
    public String fileName;
    public int startPage;
    public int endPage;
}
