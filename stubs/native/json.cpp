// Plain stand-in for the SDK's native core: the little JSON reading that the stand-in needs.
#include "core.h"

namespace {
size_t skipWs(const std::string& s, size_t i) {
  while (i < s.size() && isspace((unsigned char)s[i])) i++;
  return i;
}

// Returns the index just past the JSON value that starts at i.
size_t skipValue(const std::string& s, size_t i) {
  int depth = 0;
  bool inString = false;
  for (; i < s.size(); i++) {
    char c = s[i];
    if (inString) {
      if (c == '\\') i++;
      else if (c == '"') { inString = false; if (depth == 0) return i + 1; }
    } else if (c == '"') inString = true;
    else if (c == '{' || c == '[') depth++;
    else if (c == '}' || c == ']') { if (depth == 0) return i; if (--depth == 0) return i + 1; }
    else if (c == ',' && depth == 0) return i;
  }
  return i;
}
}  // namespace

std::map<std::string, std::string> jsonMembers(const std::string& json) {
  std::map<std::string, std::string> members;
  size_t i = skipWs(json, 0);
  if (i >= json.size() || json[i] != '{') return members;
  i++;
  while (true) {
    i = skipWs(json, i);
    if (i >= json.size() || json[i] != '"') return members;
    size_t keyEnd = skipValue(json, i);
    std::string key = jsonText(json.substr(i, keyEnd - i));
    i = skipWs(json, keyEnd);
    if (i >= json.size() || json[i] != ':') return members;
    i = skipWs(json, i + 1);
    size_t end = skipValue(json, i);
    size_t last = end;
    while (last > i && isspace((unsigned char)json[last - 1])) last--;
    members[key] = json.substr(i, last - i);
    i = skipWs(json, end);
    if (i >= json.size() || json[i] != ',') return members;
    i++;
  }
}

std::string jsonText(const std::string& raw) {
  if (raw.size() < 2 || raw[0] != '"') return raw;
  std::string r;
  for (size_t i = 1; i + 1 < raw.size(); i++) {
    char c = raw[i];
    if (c != '\\') { r += c; continue; }
    c = raw[++i];
    switch (c) {
      case 'n': r += '\n'; break;
      case 't': r += '\t'; break;
      case 'r': r += '\r'; break;
      case 'b': r += '\b'; break;
      case 'f': r += '\f'; break;
      case 'u': {
        unsigned cp = std::stoul(raw.substr(i + 1, 4), nullptr, 16);
        i += 4;
        if (cp < 0x80) r += (char)cp;
        else if (cp < 0x800) { r += (char)(0xC0 | (cp >> 6)); r += (char)(0x80 | (cp & 0x3F)); }
        else { r += (char)(0xE0 | (cp >> 12)); r += (char)(0x80 | ((cp >> 6) & 0x3F)); r += (char)(0x80 | (cp & 0x3F)); }
        break;
      }
      default: r += c;
    }
  }
  return r;
}

std::string jsonQuote(const std::string& s) {
  std::string r = "\"";
  for (char c : s) {
    if (c == '"' || c == '\\') { r += '\\'; r += c; }
    else if (c == '\n') r += "\\n";
    else if ((unsigned char)c < 0x20) { char b[8]; snprintf(b, sizeof b, "\\u%04x", c); r += b; }
    else r += c;
  }
  return r + "\"";
}
