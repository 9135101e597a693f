package favorites;

import rules.tree.RuleNode;

/**
 * A saved connection: the tree of rides and walks found by the search, named by its label.
 */
public class AddConnectionCommand extends FavoriteItem {

    public RuleNode connection;

    public AddConnectionCommand(RuleNode connection) {
        this.connection = connection;
        this.name = connection.label;
    }
}
