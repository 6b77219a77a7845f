/*
 * Pairs a word's display name with a file name, and both can be replaced after construction;
 * SettingsActivity keeps a list of these to size its checkbox loop.
 */
package betis.glucksradde;

public class Word {
    private String Name;
    private String FileName;

    public Word(String name, String fileName) {
        Name = name;
        FileName = fileName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }
}
