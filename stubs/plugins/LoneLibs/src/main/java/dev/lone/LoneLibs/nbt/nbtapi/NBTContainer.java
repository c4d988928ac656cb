// Stand-in for LoneLibs' NBT-API: a free-standing compound, read from its text form ({key: value, ...}).
package dev.lone.LoneLibs.nbt.nbtapi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NBTContainer extends NBTCompound {
    /** Parses the text form; a malformed text throws an NbtApiException. */
    public NBTContainer(String nbtString) {
        super(new Parser(nbtString).parseRoot(), null);
    }

    private static final class Parser {
        private final String text;
        private int pos;

        Parser(String text) {
            if (text == null) {
                throw new NbtApiException("NBT text can't be null");
            }
            this.text = text;
        }

        Map<String, Object> parseRoot() {
            skipSpaces();
            if (peek() != '{') {
                throw error("a compound must start with '{'");
            }
            Map<String, Object> root = parseCompound();
            skipSpaces();
            if (pos < text.length()) {
                throw error("unexpected text after the compound");
            }
            return root;
        }

        private Object parseValue() {
            skipSpaces();
            char c = peek();
            if (c == '{') {
                return parseCompound();
            } else if (c == '[' && text.startsWith("I;", pos + 1)) {
                pos += 3;
                return parseElements().stream().mapToInt(v -> ((Number) v).intValue()).toArray();
            } else if (c == '[') {
                return parseList();
            } else if (c == '"' || c == '\'') {
                return parseQuoted();
            }
            return typed(parseBare());
        }

        private Map<String, Object> parseCompound() {
            expect('{');
            Map<String, Object> result = new LinkedHashMap<>();
            skipSpaces();
            if (peek() == '}') {
                pos++;
                return result;
            }
            while (true) {
                skipSpaces();
                char c = peek();
                String key = c == '"' || c == '\'' ? parseQuoted() : parseBare();
                if (key.isEmpty()) {
                    throw error("missing key");
                }
                skipSpaces();
                expect(':');
                result.put(key, parseValue());
                skipSpaces();
                if (peek() == ',') {
                    pos++;
                    continue;
                }
                expect('}');
                return result;
            }
        }

        private List<Object> parseList() {
            expect('[');
            return parseElements();
        }

        /** The values of a list up to its closing ']', its '[' (and type prefix) read. */
        private List<Object> parseElements() {
            List<Object> result = new ArrayList<>();
            skipSpaces();
            if (peek() == ']') {
                pos++;
                return result;
            }
            while (true) {
                result.add(parseValue());
                skipSpaces();
                if (peek() == ',') {
                    pos++;
                    continue;
                }
                expect(']');
                return result;
            }
        }

        private String parseQuoted() {
            char quote = text.charAt(pos++);
            StringBuilder out = new StringBuilder();
            while (pos < text.length()) {
                char c = text.charAt(pos++);
                if (c == '\\' && pos < text.length()) {
                    out.append(text.charAt(pos++));
                } else if (c == quote) {
                    return out.toString();
                } else {
                    out.append(c);
                }
            }
            throw error("unterminated string");
        }

        private String parseBare() {
            int start = pos;
            while (pos < text.length()) {
                char c = text.charAt(pos);
                if (!Character.isLetterOrDigit(c) && c != '_' && c != '-' && c != '.' && c != '+') {
                    break;
                }
                pos++;
            }
            return text.substring(start, pos);
        }

        /** A bare word: a number (suffix b, s, L, f or d picks its kind), true/false as a byte, else a string. */
        private Object typed(String word) {
            if (word.isEmpty()) {
                throw error("missing value");
            }
            if (word.equals("true") || word.equals("false")) {
                return (byte) (word.equals("true") ? 1 : 0);
            }
            char suffix = Character.toLowerCase(word.charAt(word.length() - 1));
            String digits = word.substring(0, word.length() - 1);
            try {
                switch (suffix) {
                    case 'b':
                        return Byte.parseByte(digits);
                    case 's':
                        return (int) Short.parseShort(digits);
                    case 'l':
                        return Long.parseLong(digits);
                    case 'f':
                        return Float.parseFloat(digits);
                    case 'd':
                        return Double.parseDouble(digits);
                    default:
                        break;
                }
                if (word.matches("[-+]?\\d+")) {
                    return Integer.parseInt(word);
                }
                if (word.matches("[-+]?(\\d+\\.\\d*|\\.\\d+|\\d+)([eE][-+]?\\d+)?")) {
                    return Double.parseDouble(word);
                }
            } catch (NumberFormatException ignored) {
                // not a number after all: a bare string
            }
            return word;
        }

        private void skipSpaces() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        private char peek() {
            if (pos >= text.length()) {
                throw error("unexpected end");
            }
            return text.charAt(pos);
        }

        private void expect(char c) {
            if (peek() != c) {
                throw error("expected '" + c + "'");
            }
            pos++;
        }

        private NbtApiException error(String what) {
            return new NbtApiException("Malformed NBT text at " + pos + ": " + what);
        }
    }
}
