// SKELETON G2
package commands;

public class AddRouteCommand {
}
