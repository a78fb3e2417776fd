package com.miretra.utils.csvParser;

import java.util.ArrayList;

/**
 * Class that parses a CSV formatted line.
 */
public class LineParser
{
    /**
     * Parses a line that is CSV formatted.
     *
     * @param line CSV formatted line of input to be parsed
     *
     * @return ArrayList of string tokens parsed for the given line.  If the
     *   line is null or empty, then the returned ArrayList is empty.
     */
    public static ArrayList parseLine(String line)
    {
        ArrayList input = new ArrayList();
        StringBuffer partialToken = new StringBuffer();
        ArrayList tokens = new ArrayList();
        ParserState parserState = OutOfTokenState.getInstance();

        if (line != null) {
            for (int i = 0; i < line.length(); i++) {
                input.add(new Character(line.charAt(i)));
            }
            boolean isNotEmptyLine = input.size() > 0;

            // Each process call consumes at least one character, so the loop always terminates.
            while (input.size() > 0) {
                parserState = parserState.process(input, tokens, partialToken);
            }

            // The last partial token is always added for a non-empty line, so "a,b" gives two
            // tokens and a trailing comma in "a," gives a final empty one; an empty or null line
            // gives none.
            if (isNotEmptyLine) {
                tokens.add(partialToken.toString());
            }
        }
        return tokens;
    }
}
