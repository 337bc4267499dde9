package nordaria;

/**
 * An outgoing request, as named by WriteRequestListener; nothing in the program sends one.
 */
public class WriteRequest
{
}
