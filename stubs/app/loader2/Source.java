// Stand-in for the shrunk library source type that kind 0 of LoaderDialogHolder holds; nothing builds one.
package app.loader2;

public interface Source {
}
