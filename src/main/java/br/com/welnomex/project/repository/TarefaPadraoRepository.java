/*
 * Spring Data JPA repository for TarefaPadrao; its derived query follows the papelDono relation
 * and matches on that role's id.
 */
package br.com.welnomex.project.repository;

import br.com.welnomex.project.entity.TarefaPadrao;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface TarefaPadraoRepository extends JpaRepository<TarefaPadrao, Long> {
    // Busca tarefas padrão pelo papel dono
    List<TarefaPadrao> findByPapelDonoId(Long papelId);
}
