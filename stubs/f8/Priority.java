// Stand-in for the data transport Priority enum.
package f8;

public enum Priority {
    DEFAULT, VERY_LOW, HIGHEST
}
