/*
 * Mutable holder that pairs an integer point count with a level string, and both can be read and
 * replaced through getters and setters.
 */
package betis.glucksradde;

public class Ranking {
    private int Points;
    private String Level;

    public Ranking(int points, String level) {
        Points = points;
        Level = level;
    }

    public int getPoints() {
        return Points;
    }

    public void setPoints(int points) {
        Points = points;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }
}
