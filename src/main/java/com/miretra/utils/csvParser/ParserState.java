package com.miretra.utils.csvParser;

import java.util.ArrayList;

/**
 * Base of the CSV state machine. Each concrete state is a lazily created singleton with no
 * per-line data, so all parsing state lives in the lists and buffer passed in. The lazy
 * initialisation is not synchronized.
 */
public abstract class ParserState
{
    protected final static char COMMA = ',';
    protected final static char QUOTE = '\"';

    protected ParserState()
    {
    }

    /**
     * Removes the first character from the input array and returns it.
     *
     * @param input List of characters remaining to be processed
     *
     * @return the character that was removed from input, or null if there were
     *   no characters in the input list
     */
    protected Character stripOutFirstCharacter(ArrayList input)
    {
        Character nextChar = null;

        if (input.size() > 0) {
            nextChar = (Character)input.get(0);

            // Removing index 0 from an ArrayList shifts all remaining elements, so parsing a line
            // costs time proportional to the square of its length.
            input.remove(0);
        }
        return nextChar;
    }

    /**
     * Adds the completed partial token to tokens and resets the partial token
     *
     * @param partialToken StringBuffer representing the token currently being
     *   built.
     * @param tokens ArrayList of completed tokens for a given CSV formatted
     *   line
     */
    protected void completePartialToken(StringBuffer partialToken,
                                        ArrayList tokens)
    {
        tokens.add(partialToken.toString());
        // Resets the shared buffer in place so the same StringBuffer keeps collecting the next
        // token.
        partialToken.setLength(0);
    }

    /**
     * Processes the next characters of a CSV formatted string.  This method is
     * called until all characters are processed.
     *
     * @param input ArrayList of remaining characters of CSV formatted string.
     *   Each call to this method will remove the character that must be
     *   processed from the ArrayList.
     * @param tokens ArrayList of completed tokens for a given CSV formatted
     *   line
     * @param partialToken StringBuffer representing the token currently being
     *   built.
     *
     * @return ParserState representing the current state of the parser.
     */
    public abstract ParserState process(ArrayList input, ArrayList tokens,
                                        StringBuffer partialToken);
}
