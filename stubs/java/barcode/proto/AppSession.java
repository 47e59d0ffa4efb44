// Stand-in for the access marker that the generated builder's constructor takes (callers pass
// null); the served ML Kit build has no such class.
package barcode.proto;

final class AppSession {
}
