/*
 * Part of the backend stand-in (see Backend): the bookshelf and book-city endpoints.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static backend.Backend.fail;
import static backend.Backend.map;
import static backend.Backend.ok;

/**
 * The catalogue lists every book; a user's shelf starts with the recommended ones, grows by
 * add_shelf and shrinks by remove_shelf (book_ids, comma-separated).
 */
class BookApi {

    static void register() {
        Backend.register("/book/city_list", request -> ok(map("list", entries(new ArrayList<>(Store.get().books.keySet())))));
        Backend.register("/book/shelf_list", request -> {
            Store.User user = request.user();
            if (user == null) {
                return fail(-1, "请先登录");
            }
            return ok(map("list", entries(shelf(user))));
        });
        Backend.register("/book/add_shelf", request -> {
            Store.User user = request.user();
            if (user == null) {
                return fail(-1, "请先登录");
            }
            String bookId = request.get("book_id");
            if (!Store.get().books.containsKey(bookId)) {
                return fail(-3, "书籍不存在");
            }
            List<String> shelf = shelf(user);
            synchronized (shelf) {
                if (shelf.contains(bookId)) {
                    return fail(-2, "已在书架");
                }
                shelf.add(0, bookId);
            }
            return ok(entries(Collections.singletonList(bookId)).get(0));
        });
        Backend.register("/book/remove_shelf", request -> {
            Store.User user = request.user();
            if (user == null) {
                return fail(-1, "请先登录");
            }
            String bookIds = request.get("book_ids");
            shelf(user).removeAll(Arrays.asList(bookIds == null ? new String[0] : bookIds.split(",")));
            return ok(map("list", entries(shelf(user))));
        });
    }

    private static List<String> shelf(Store.User user) {
        return Store.get().shelves.computeIfAbsent(user.uid, uid -> {
            List<String> ids = new CopyOnWriteArrayList<>();
            for (Store.Book book : Store.get().books.values()) {
                if (book.recommend) {
                    ids.add(book.id);
                }
            }
            return ids;
        });
    }

    private static List<Map<String, Object>> entries(List<String> ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : ids) {
            Store.Book book = Store.get().books.get(id);
            list.add(map("_id", book.id, "book_name", book.name, "cover", "", "chaptercount", book.chapters.size(),
                    "lastChapterTitle", book.chapters.get(book.chapters.size() - 1), "recommend", book.recommend));
        }
        return list;
    }
}
