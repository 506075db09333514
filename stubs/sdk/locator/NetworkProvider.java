// Stand-in for the cell and Wi-Fi location SDK's network location provider (locator): the one
// object ProviderFactory hands out; the app calls none of its members.
package locator;

public class NetworkProvider {
}
