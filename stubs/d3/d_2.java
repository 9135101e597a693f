// Stand-in for ConstraintLayout's solver PriorityGoalRow (shrunk).
package d3;

public class d_2 {
}
